/*
 * Callbacks through which a downloader reports a file's total size and the bytes received so far.
 */
package download;

public interface ProgressListener
{
    public void startProgress(int file_size);
    public void updateProgress(int num_bytes);
}
