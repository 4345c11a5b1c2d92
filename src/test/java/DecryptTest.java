/*
 * Checks decryption of two slides made from a 4 x 3 picture. Before each test the picture is drawn
 * from BLACK into the temporary directory and Crypt turns it into two slides. The tests overlay
 * those slides, then check the written decrypt file, its name on repeated starts and the
 * exceptions for unusable input.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Entschlüsseln zweier Slides, so wie Main es tut. */
class DecryptTest {

  /**
   * JUnit gives each test a fresh, empty directory, so the decrypt file names start again at
   * decrypt1.png.
   */
  @TempDir
  File dir;

  /** Schwarze Pixel des 4 x 3 Pixel großen Bildes. */
  private static final boolean[][] BLACK = {
    {true, false, false}, {false, true, false}, {true, true, true}, {false, false, false}};

  private Crypt crypt;

  @BeforeEach
  void encrypt() throws Exception {
    BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 4; x++) {
      for (int y = 0; y < 3; y++) {
        // BLACK is indexed [x][y], so its four rows are the picture's columns; black pixels get 0
        // and white ones 0xffffff.
        image.setRGB(x, y, BLACK[x][y] ? 0 : 0xffffff);
      }
    }
    File file = new File(dir, "bild.png");
    ImageIO.write(image, "png", file);
    crypt = new Crypt(file, 1, 1);
    crypt.run();
  }

  @Test
  void overlayShowsThePictureInAFrame() throws Exception {
    JImageFrame frame = Main.decrypt(crypt.getFile1(), crypt.getFile2());
    BufferedImage result = ImageIO.read(new File(dir, "decrypt1.png"));

    JLabel label = (JLabel) ((JScrollPane) frame.getContentPane().getComponent(0))
            .getViewport().getView();
    assertEquals(result.getWidth(), label.getIcon().getIconWidth());
    frame.dispose();
    // Raster 5 x 4: die letzte Spalte und Zeile liegen außerhalb des Bildes und sind weiß.
    for (int x = 0; x < 5; x++) {
      for (int y = 0; y < 4; y++) {
        int black = 0;
        for (int i = 0; i < 4; i++) {
          // i from 0 to 3 walks the cell's 2 x 2 pixels: for cell (1,2) it reads (2,4), (2,5),
          // (3,4) and (3,5).
          black += result.getRGB(2 * x + i / 2, 2 * y + i % 2) != 0 ? 1 : 0;
        }
        boolean cellBlack = x < 4 && y < 3 && BLACK[x][y];
        assertEquals(cellBlack ? 4 : 2, black, "Zelle " + x + "," + y);
      }
    }
  }

  @Test
  void secondStartWritesNextFreeName() throws Exception {
    Decrypt decrypt = new Decrypt(crypt.getFile1(), crypt.getFile2());
    decrypt.start();
    decrypt.start();

    // The second start takes decrypt2.png because decrypt1.png from the first start still exists
    // and is kept.
    assertEquals(new File(dir, "decrypt2.png").getAbsolutePath(), decrypt.getFileName());
    assertTrue(new File(dir, "decrypt1.png").exists());
  }

  @Test
  void rejectsUnusableSlides() throws Exception {
    File small = new File(dir, "klein.png");
    ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "png", small);
    File text = new File(dir, "text.txt");
    Files.writeString(text.toPath(), "kein Bild");

    // Both failures surface in the constructor, before start: a 2 x 2 slide has another size, and
    // a text file is no image.
    assertThrows(DifferentDimensionException.class, () -> new Decrypt(crypt.getFile1(), small));
    assertThrows(IOException.class, () -> new Decrypt(text, crypt.getFile2()));
  }
}
