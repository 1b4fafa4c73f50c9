/*
 * Runs DownloadWithActionFrame.startDownload against a local HttpServer that serves a fixed body,
 * then checks the saved file's bytes and the frame's progress bar. awaitDownload polls the static
 * currentFrame until it clears, then flushes the event queue so progress updates posted during the
 * transfer are applied before the bar is read. The second test starts two downloads back to back
 * and checks that only the first file is written.
 */
package download;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.awt.EventQueue;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Save latest version downloads the file with a progress bar that fills to the file's size
class DownloadTest
{
    /**
     * 100,000 bytes, filled with 'x' by serve; the bar's maximum must come out equal to this
     * length.
     */
    final byte[] data = new byte[100_000];

    // A web host that answers every path with data
    HttpServer serve() throws Exception
    {
        Arrays.fill(data, (byte)'x');
        // Port 0 lets the system pick a free loopback port, which the tests read back from
        // getAddress.
        HttpServer web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        web.createContext("/", exchange ->
        {
            // The response declares data.length as its content length, which is the size the
            // progress bar's maximum is checked against.
            exchange.sendResponseHeaders(200, data.length);
            exchange.getResponseBody().write(data);
            exchange.close();
        });
        web.start();
        return web;
    }

    static void awaitDownload() throws Exception
    {
        // Up to 200 polls of 50 ms, about ten seconds; a timeout is not failed here, and the
        // assertions that follow catch it.
        for (int i = 0; i < 200 && DownloadWithActionFrame.currentFrame != null; i++)
        {
            Thread.sleep(50);
        }
        // An empty task queued with invokeAndWait returns only after every task queued before it
        // has run.
        EventQueue.invokeAndWait(() -> { });  // Progress shown so far
    }

    @Test
    void savedFileIsCompleteAndProgressReachesItsSize(@TempDir Path folder) throws Exception
    {
        HttpServer web = serve();
        try
        {
            String file = folder.resolve("latest-version.bin").toString();
            DownloadWithActionFrame.startDownload("the latest version", DownloadAction.COPY,
                "http://127.0.0.1:" + web.getAddress().getPort() + "/download/latest-version.bin", file, file);
            DownloadWithActionFrame[] frame = new DownloadWithActionFrame[1];
            // currentFrame is read on the event thread, before the download ends and clears it;
            // the array carries the value out of the lambda.
            EventQueue.invokeAndWait(() -> frame[0] = DownloadWithActionFrame.currentFrame);
            awaitDownload();
            assertArrayEquals(data, Files.readAllBytes(Path.of(file)));
            JProgressBar bar = (JProgressBar)Arrays.stream(frame[0].getContentPane().getComponents())
                .filter(JProgressBar.class::isInstance).findFirst().orElseThrow();
            assertEquals(data.length, bar.getMaximum());
            // A value equal to the maximum means every byte was counted.
            assertEquals(data.length, bar.getValue());
        }
        finally
        {
            web.stop(0);
        }
    }

    // A second request while a download runs is not started, and the running one keeps its file
    @Test
    void secondRequestWhileOneRunsLeavesItAlone(@TempDir Path folder) throws Exception
    {
        HttpServer web = serve();
        try
        {
            String url = "http://127.0.0.1:" + web.getAddress().getPort() + "/download/";
            Path first = folder.resolve("first.bin"), second = folder.resolve("second.bin");
            DownloadWithActionFrame.startDownload("the first", DownloadAction.COPY, url + "first.bin", first.toString(), first.toString());
            DownloadWithActionFrame.startDownload("the second", DownloadAction.COPY, url + "second.bin", second.toString(), second.toString());
            // Flushes the event queue so both requests have been handled before the wait begins.
            EventQueue.invokeAndWait(() -> { });
            awaitDownload();
            assertArrayEquals(data, Files.readAllBytes(first));
            // The second request wrote nothing, so its file does not exist.
            assertFalse(Files.exists(second));
        }
        finally
        {
            web.stop(0);
        }
    }
}
