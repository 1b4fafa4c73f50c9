package com.valrofen.util;

import download.ProgressListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;

// Downloads a URL to a file, reporting the bytes read so far to a progress listener
public class FileDownloader
{
    // The listener gets the content length first (-1 when the server does not say), then the
    // running total as data arrives. A failed download removes the partial file and throws.
    public static void download(String url, String file, ProgressListener listener) throws IOException
    {
        URLConnection connection = new URL(url).openConnection();
        try
        {
            if (connection instanceof HttpURLConnection)
            {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code >= 400)
                {
                    throw new IOException("HTTP "+ code+ " for "+ url);
                }
            }
            if (listener != null)
            {
                listener.startProgress(connection.getContentLength());
            }
            try (InputStream in = connection.getInputStream())
            {
                OutputStream out = new FileOutputStream(file);
                try (out)
                {
                    byte[] buffer = new byte[8192];
                    int total = 0;
                    int count;
                    while ((count = in.read(buffer)) != -1)
                    {
                        out.write(buffer, 0, count);
                        total += count;
                        if (listener != null)
                        {
                            listener.updateProgress(total);
                        }
                    }
                }
                catch (IOException e)
                {
                    Files.deleteIfExists(Paths.get(file));  // Don't leave a partial file
                    throw e;
                }
            }
        }
        finally
        {
            if (connection instanceof HttpURLConnection)
            {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }
}
