/*
 * Shows HTML pages in a read-only JEditorPane that follows its own links. The no-argument
 * constructor puts the pane in a half-screen dialog with a label underneath. The other constructor
 * uses a label supplied by the caller, leaves placing the pane to it, and creates no dialog.
 * Hovering over a link writes its URL in the label, and each loaded page updates the dialog title.
 */
package be.velvovan.pub;

import be.velvovan.applet.Applicet;
import be.velvovan.applet.Browser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class SwingBrowser extends JEditorPane implements Browser, HyperlinkListener
{
  private JLabel labHyperlink;
  private JDialog dlg;
  /**
   * Title of the applet's frame, recorded in showDocument and used by setPage to build the dialog
   * title.
   */
  private transient String sApplication;

  public SwingBrowser()
  {
    //Create a simple HTML viewer
    super();

    setEditable(false);
    addHyperlinkListener(this);

    JScrollPane scrollPane = new JScrollPane();
    JViewport vp = scrollPane.getViewport();
    vp.add(this);

    this.dlg = new JDialog();
    Dimension dim = dlg.getToolkit().getScreenSize();
    // Half the screen's width and height, e.g. 640 by 512 on a 1280 by 1024 screen.
    dlg.setSize(dim.width / 2, dim.height / 2);
    dlg.getContentPane().add(scrollPane, BorderLayout.CENTER);

    labHyperlink = new JLabel(" ");
    dlg.getContentPane().add(labHyperlink, BorderLayout.SOUTH);
  }

  public SwingBrowser(JLabel labHyperlink)
  {
    //Create a simple HTML viewer
    super();

    setEditable(false);
    addHyperlinkListener(this);
    this.labHyperlink = labHyperlink;
  }

  public void showDocument(Applicet applet, URL url, String target)
  {
    // Recorded before loading so setPage can build the title from it; target is not used.
    sApplication = applet.getFrame().getTitle();
    try{
      setPage(url);
    }
    catch(IOException e){
      e.printStackTrace();
    }
    if (dlg != null) {
      dlg.show();
    }
  }

  public void hyperlinkUpdate(HyperlinkEvent e)
  {
    HyperlinkEvent.EventType ev = e.getEventType();
    if (ev  == HyperlinkEvent.EventType.ACTIVATED)
    {
      if (e instanceof HTMLFrameHyperlinkEvent)
      {
        // Links inside a frameset go to the HTMLDocument, which loads the frame named by the
        // link's target rather than replacing the whole pane.
        HTMLFrameHyperlinkEvent  evt = (HTMLFrameHyperlinkEvent)e;
        HTMLDocument doc = (HTMLDocument)getDocument();
        doc.processHTMLFrameHyperlinkEvent(evt);
      } 
      else
      {
        try {
          // Any other activated link replaces the page, which also retitles the dialog through the
          // override below.
          setPage(e.getURL());
        }
        catch (IOException exc) {  exc.printStackTrace(); }
      }
    }
    else if (ev == HyperlinkEvent.EventType.ENTERED)
    {
      if (labHyperlink != null) {
        labHyperlink.setText(e.getURL().toExternalForm());
      }
    }
    else if (ev == HyperlinkEvent.EventType.EXITED)
    {
      if (labHyperlink != null) {
        // Resets the label to the single space it was created with.
        labHyperlink.setText(" ");
      }
    }
  }

  /**
   * Overriding JEditorPane.setPage makes every page load, including link clicks, set the dialog
   * title to the application name, " -- " and the URL. Before any showDocument call, sApplication
   * is null and the title begins with "null".
   */
  public void setPage(URL url) throws IOException
  {
    super.setPage(url);
    if (dlg != null) {
      try {
        dlg.setTitle(sApplication + " -- " + url);
      }
      catch(Throwable thr){
        thr.printStackTrace();
      }
    }
  }
}
