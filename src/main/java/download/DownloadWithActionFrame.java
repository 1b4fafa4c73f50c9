/*
 * Shows a progress bar while a file downloads on its own thread, then either runs the file or just
 * keeps it. startDownload, on the event thread, builds the one frame, fills its fields, shows it
 * and starts a Thread on it; run then picks a path from download_action. The frame goes to
 * FileDownloader.download as its progress listener, and label and bar changes are posted back to
 * the event thread. currentFrame works as a busy flag: while it is non-null, startDownload returns
 * at once, and each download path clears it and disposes the frame when it ends.
 */
package download;

import com.valrofen.util.FileDownloader;
import com.valrofen.util.ValueParser;

import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.nio.file.attribute.PosixFilePermissions;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import oddsclient.AppFonts;

// Display a progress bar as program downloads a (big) file.
// Then take a following action with the file - either run it or copy it.
public class DownloadWithActionFrame extends JFrame implements ProgressListener, Runnable
{
    /**
     * Non-null from the moment startDownload builds a frame until downloadAndRun or downloadOnly
     * finishes; startDownload ignores requests while it is set.
     */
    static DownloadWithActionFrame currentFrame = null;  // Singleton
    
    String description;       // Readable name of program that we are downloading
    DownloadAction download_action;  // What to do after file downloads
    String server_file;       // Full path/filename of source program
    String output_filename;   // Just name of program to be downloaded
    /**
     * Opened or executed after the download, and the file that gets execute permission when osName
     * contains MAC; it can differ from output_filename.
     */
    String run_filename;      // Name of program to run afterwards

    public DownloadWithActionFrame()
    {
        initComponents();
    }
    
    /**
     * Runs on the thread started by startDownload, not the event thread, so the blocking download
     * does not freeze the window. All fields are set before that thread starts.
     */
    @Override
    public void run()
    {
        // Runs on the download thread
        switch (download_action)
        {
            case RUN:
                downloadAndRun();
                break;
            case COPY:
                downloadOnly();
                break;
        }
    }
    
    private void downloadAndRun()
    {
        // An existing output file is reused rather than downloaded again. The bar is set to
        // maximum 100 and value 100, so it shows as complete.
        if (new File(output_filename).exists())  // Don't download again unnecessarily
        {
            startProgress(100);
            updateProgress(100);
        }
        else
        {
            setStatus("Downloading "+ output_filename);
            try
            {
                // currentFrame is this frame here, because startDownload assigns it before
                // starting the thread; it receives startProgress and updateProgress.
                FileDownloader.download(server_file, output_filename, currentFrame);
                if (ValueParser.osName.contains("MAC"))
                {
                    // rwxr-xr-x gives the owner read, write and execute, and group and others read
                    // and execute, so "open" can launch the program.
                    java.nio.file.Files.setPosixFilePermissions(
                        java.nio.file.Paths.get(run_filename), 
                        PosixFilePermissions.fromString("rwxr-xr-x"));
                }
            }
            catch (Exception e)
            {
                // A failed download is only logged here; the existence check below decides whether
                // the user sees an error dialog.
                System.out.println("Unable to download "+ description+ " ("+ e+ ")");
                e.printStackTrace();
            }
        }

        boolean success = false;
        if (new File(output_filename).exists())
        {
            setStatus("Running "+ run_filename);
            try  // Run new version
            {
                // On an OS whose name contains neither WIN nor MAC, nothing is launched, yet
                // success is still set to true.
                if (ValueParser.osName.contains("WIN"))
                {
                    Runtime.getRuntime().exec(run_filename);
                }
                else 
                if (ValueParser.osName.contains("MAC"))
                {
                    System.out.println("Running ("+ run_filename+ ")");
                    Runtime.getRuntime().exec(new String[]{"open", run_filename});
                }
                success = true;
            }
            catch (IOException e)
            {
                System.out.println("Unable to run "+ description+ " ("+ e+ ")");
                e.printStackTrace();
                JOptionPane.showMessageDialog(this, "Unable to run "+ description);
            }
        }
        else
        {
            // showMessageDialog is modal, so the frame stays up until the user dismisses this, and
            // then it closes at once.
            JOptionPane.showMessageDialog(this, "Unable to download "+ description);
        }

        // If successful, wait briefly before closing ourselves
        if (success)
        {
            try
            {
                // A successful run waits 2000 ms so the user can read the final status before the
                // frame disappears.
                Thread.sleep(2000);
            }
            catch (InterruptedException e)
            {
            }
        }        
        // Clearing the flag lets the next startDownload call create a new frame.
        currentFrame = null;  // Singleton is now free
        dispose();
    }

    /**
     * Always downloads, with no check for an existing file. On an error it shows a dialog, and in
     * either case it frees currentFrame and closes.
     */
    private void downloadOnly()
    {
        setStatus("Downloading "+ output_filename);
            
        try
        {
            FileDownloader.download(server_file, output_filename, currentFrame);
        }
        catch (Exception e)
        {
            System.out.println("Unable to download ("+ output_filename+ "("+ e+ ")");
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Unable to download "+ description);
        }        
        currentFrame = null;  // Singleton is now free
        dispose();
    }

    
    // We have registered ourseleves with the downloader using progress listener interface
    // So it will call these methods now
    @Override
    public void startProgress(int filesize)
    {
        // The downloader passes the total size, and later byte counts are measured against it;
        // e.g. a size of 2,000,000 with 500,000 bytes received fills a quarter of the bar.
        download_ProgressBar.setValue(0);
        download_ProgressBar.setMaximum(filesize);
    }
    
    @Override
    public void updateProgress(int num_bytes)
    {
        // Called from the download thread, so the bar change is posted to the event thread.
        SwingUtilities.invokeLater(() -> 
        {
            download_ProgressBar.setValue(num_bytes);
        });
    }
    
    public void setStatus(String status_string)
    {
        // Also called from the download thread, so the label change is posted to the event thread.
        SwingUtilities.invokeLater(() -> 
        {
            downloading_Label.setText(status_string);
        });
    }
    
    private void initComponents()
    {
        downloading_Label = new JLabel();
        download_ProgressBar = new JProgressBar();

        //======== this ========
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Download file");

        //---- downloading_Label ----
        downloading_Label.setFont(AppFonts.getDefaultFont());
        downloading_Label.setText("Downloading");
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup()
                        .addComponent(downloading_Label, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(download_ProgressBar, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(downloading_Label)
                    .addGap(18, 18, 18)
                    .addComponent(download_ProgressBar, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }                      
    
    // Set up our frame.  A new thread is also then started to do the download
    // While a download runs, another request is ignored
    public static void startDownload(String description, DownloadAction download_action, String server_file, String output_filename, String run_filename)
    {
        EventQueue.invokeLater(() ->
        {
            // The check and the assignment both run on the event thread, so two quick requests are
            // handled one after another, and the second finds the flag set and returns.
            if (currentFrame != null)
            {
                return;
            }
            currentFrame = new DownloadWithActionFrame();
            currentFrame.description= description;
            currentFrame.download_action= download_action;
            currentFrame.server_file= server_file;
            currentFrame.output_filename= output_filename;
            currentFrame.run_filename= run_filename;

            // Showing the frame and starting the thread happen in a later event-thread task, after
            // all fields are filled, since run reads download_action as soon as it starts.
            SwingUtilities.invokeLater(() ->
            {
                currentFrame.setVisible(true);
                new Thread(currentFrame).start();
            });
        });
    }
    
    // Variables declaration - do not modify                     
    private JLabel downloading_Label;
    private JProgressBar download_ProgressBar;
    // End of variables declaration                   
}
