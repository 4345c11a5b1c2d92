import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Generiert aus zwei Slides ein Bild.
 *
 */
public class Decrypt {

  /** Das erste Bild. */
  private BufferedImage image1;
  /** Das zweite Bild. */
  private BufferedImage image2;
  /** Die Datei des ersten Bildes. */
  private File file1;
  /** Der Dateiname des berechneten Bildes. */
  private String fileName;

  /** Lädt die beiden Slides; sie müssen gleich groß sein.
   *
   */
  public Decrypt(File file1, File file2)
          throws IOException, DifferentDimensionException {
    super();
    this.file1 = file1;
    image1 = ImageIO.read(file1);
    image2 = ImageIO.read(file2);
    // ImageIO.read returns null, rather than throwing, when no reader handles the file.
    if (image1 == null) {
      throw new IOException("Fehler beim Laden von " + file1.getAbsolutePath() + ".");
    }

    if (image2 == null) {
      throw new IOException("Fehler beim Laden von " + file2.getAbsolutePath() + ".");
    }

    // Equal size is required because start() reads both images at the same coordinates.
    if (image1.getWidth() != image2.getWidth() ||
            image1.getHeight() != image2.getHeight()) {
      throw new DifferentDimensionException();
    }

  }

  /** Überlagert image1 und image2: ein Pixel wird schwarz, falls es in
   * einem der beiden Bilder nicht leer ist.
   *
   * @throws IOException
   */
  public void start() throws IOException {
    BufferedImage result = new BufferedImage(image1.getWidth(),
            image1.getHeight(), BufferedImage.TYPE_INT_ARGB);
    Graphics g = result.getGraphics();
    int x, y;
    for (x = 0; x < image1.getWidth(); x++) {
      for (y = 0; y < image2.getHeight(); y++) {
        // Unpainted slide pixels are fully transparent, ARGB 0, and any painted pixel such as
        // opaque black 0xFF000000 counts as set. Pixels not set stay transparent in the result.
        if (image1.getRGB(x, y) != 0 || image2.getRGB(x, y) != 0) {
          g.setColor(Color.black);
          g.fillRect(x, y, 1, 1);
        }
      }
    }
    // Speichern in neue Datei
    File decrypt = new File(file1.getParentFile(), "decrypt1.png");
    // Picks the first free name, decrypt1.png, then decrypt2.png and so on, so earlier results are
    // never overwritten.
    int i = 1;
    while (decrypt.exists()) {
      i++;
      decrypt = new File(file1.getParentFile(), "decrypt" + i + ".png");
    }
    this.fileName = decrypt.getAbsolutePath();
    ImageIO.write(result, "png", decrypt);
  }

  /**
   * Null until start() has run.
   */
  public String getFileName() {
    return fileName;
  }
}
