package download;

// What DownloadWithActionFrame does with the file once downloaded
public enum DownloadAction
{
    RUN, COPY;
}
