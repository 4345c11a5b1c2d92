/*
 * Shows a BufferedImage in a scrollable window. Two frames can be paired through twin, which
 * controls what closing a window does. Closing a frame that still has a twin clears the twin's
 * link back to it and disposes only itself. Closing a frame without a twin, such as the last one
 * of a pair, disposes it and ends the JVM.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Ein JFrame, welches ein Bild anzeigen kann.
 *
 */
public class JImageFrame extends JFrame {

  private static final long serialVersionUID = -4166912748929386709L;

  private JPanel jContentPane = null;

  private BufferedImage image;

  /** Manchmal nuetzlich fuer Fenster, die aufeinander Bezug nehmen. */
  JImageFrame twin;

  public JImageFrame(BufferedImage image) {
    super();
    this.image = image;
    this.twin = null;
    initialize();
  }

  public void setTwin(JImageFrame twin) {
    this.twin = twin;
  }

  private void initialize() {
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    this.setSize(600, 300);
    this.setContentPane(getJContentPane());
    this.setTitle("Application");

    JLabel label = new JLabel("");
    // The label's preferred size is set to the full image size, so the scroll pane shows scroll
    // bars whenever the 600x300 window is smaller than the image.
    ImageIcon icon = new ImageIcon(image);
    label.setIcon(icon);
    label.setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));

    JScrollPane scroll = new JScrollPane(label);
    scroll.setSize(image.getWidth(), image.getHeight());

    getContentPane().add(BorderLayout.CENTER, scroll);

    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Unlinks this frame from its partner first. That way the partner, once closed, takes the
        // else branch and exits.
        if (twin != null) {
          twin.setTwin(null);
          dispose();
        } else {
          dispose();
          // Only a frame without a twin ends the whole program.
          System.exit(0);
        }
      }
    });

  }

  private JPanel getJContentPane() {
    if (jContentPane == null) {
      jContentPane = new JPanel();
      jContentPane.setLayout(new BorderLayout());
    }
    return jContentPane;
  }

  /**
   * Loads one fixed image file and shows it in a standalone frame. A read error is only printed.
   */
  public static void main(String[] args) {
    try {
      BufferedImage image = ImageIO.read(new File("/home/example/tmp/vk/Algorithmus.png"));
      JImageFrame imageFrame = new JImageFrame(image);
      imageFrame.setVisible(true);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
