/*
 * Drives JEncryptDialog as Main does: set the file name, fill the two text fields, click
 * "Verschlüsseln" and close the message that follows. pressEncrypt starts closeMessage on another
 * thread before the click, and closeMessage polls the open windows for the message dialog,
 * disposes it and hands back its title. The tests compare that title, the dialog's successful flag
 * and the files in the temporary directory.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Verschlüsseln über den Dialog, so wie Main ihn öffnet. */
class JEncryptDialogTest {

  @TempDir
  File dir;

  @Test
  void encryptWritesBothSlidesBesideThePicture() throws Exception {
    File picture = makePicture();
    JEncryptDialog dialog = new JEncryptDialog(null);
    dialog.setFileName(picture.getAbsolutePath());
    // In der Größe, mit der der Dialog öffnet, zeigen alle Felder ihre volle Breite.
    dialog.addNotify();
    dialog.validate();
    for (Component c : dialog.getContentPane().getComponents()) {
      if (c instanceof JTextField) {
        assertEquals(c.getPreferredSize().width, c.getWidth());
      }
    }

    String title = pressEncrypt(dialog, "4", "3");

    assertEquals("Verschlüsseln erfolgreich abgeschlossen", title);
    assertTrue(dialog.successful);
    for (String slide : new String[] {"_slide1.png", "_slide2.png"}) {
      BufferedImage image = ImageIO.read(new File(dir, "bild.png_4_3" + slide));
      // With 4 entered first, 30 pixels give 30 / 4 + 1 = 8 cells, each 2 pixels, times the second
      // value 3: 48 wide; the height is (5 + 1) * 2 * 3 = 36.
      assertEquals((30 / 4 + 1) * 2 * 3, image.getWidth());
      assertEquals((20 / 4 + 1) * 2 * 3, image.getHeight());
    }
  }

  @Test
  void badRasterSizeShowsErrorAndWritesNothing() throws Exception {
    File picture = makePicture();
    JEncryptDialog dialog = new JEncryptDialog(null);
    dialog.setFileName(picture.getAbsolutePath());

    assertEquals("Fehler", pressEncrypt(dialog, "0", "1"));

    assertFalse(dialog.successful);
    // The directory still holds only the picture, so no slide was written before the error.
    assertArrayEquals(new String[] {"bild.png"}, dir.list());
  }

  @Test
  void fileThatIsNoPictureShowsError() throws Exception {
    // The file has a picture's extension but text content, so the failure must come from reading
    // it.
    File text = new File(dir, "text.png");
    Files.writeString(text.toPath(), "kein Bild");
    JEncryptDialog dialog = new JEncryptDialog(null);
    dialog.setFileName(text.getAbsolutePath());

    assertEquals("Fehler", pressEncrypt(dialog, "1", "1"));

    assertFalse(dialog.successful);
  }

  /** 30 x 20 Pixel, links schwarz, rechts weiß. */
  private File makePicture() throws Exception {
    BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
    for (int x = 15; x < 30; x++) {
      for (int y = 0; y < 20; y++) {
        image.setRGB(x, y, 0xffffff);
      }
    }
    File file = new File(dir, "bild.png");
    ImageIO.write(image, "png", file);
    return file;
  }

  /** Trägt die Werte ein, drückt "Verschlüsseln" und schließt die folgende
   * Meldung aus einem anderen Thread.
   * @return Titel der Meldung
   */
  private String pressEncrypt(JEncryptDialog dialog, String raster, String blow)
          throws Exception {
    List<JTextField> fields = new ArrayList<>();
    JButton ok = null;
    for (Component c : dialog.getContentPane().getComponents()) {
      if (c instanceof JTextField) {
        fields.add((JTextField) c);
      } else if (c instanceof JButton && ((JButton) c).getText().equals("Verschlüsseln")) {
        ok = (JButton) c;
      }
    }
    // The fields are filled in content pane order: the first gets the raster size, the second the
    // other value.
    fields.get(0).setText(raster);
    fields.get(1).setText(blow);
    // closeMessage runs on a pool thread that is started before the click, so the message can be
    // closed while invokeAndWait is still waiting on the event thread.
    CompletableFuture<String> title = CompletableFuture.supplyAsync(JEncryptDialogTest::closeMessage);
    JButton button = ok;
    SwingUtilities.invokeAndWait(button::doClick);
    // If no message is found within 10 seconds, get throws a TimeoutException and the test fails.
    return title.get(10, TimeUnit.SECONDS);
  }

  private static String closeMessage() {
    // 200 polls 50 ms apart come to about 10 seconds, the same as the wait in pressEncrypt; after
    // that null is returned.
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()
                && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
          // dispose is queued on the event thread, while the title is read right away on this
          // thread.
          SwingUtilities.invokeLater(w::dispose);
          return ((JDialog) w).getTitle();
        }
      }
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        return null;
      }
    }
    return null;
  }
}
