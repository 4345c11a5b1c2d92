import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.Random;

/** Speichert Informationen in einem Bit-Raster.
 *
 */
public class Raster {

  /** Gibt fuer jedes Rasterelement an, ob es schwarz ist.
   * rastermatrix[x][y] beschreibt den Bereich
   * [ rastersize*x .. rastersize*(x+1) ) \times [ rastersize*y .. rastersize*(y+1) )
   * Falls rastermatrix[x][y] > 0, ist das Rasterelement schwarz,
   * sonst weiß.
   * X zuerst, Y als zweite Dimension.
   */
  private byte[][] rastermatrix;

  /** Berechnet sich aus RGB-Wert.
   * Erfuellt 0 <= wert <= 255.
   * @param x 0 <= x < image.getWidth()
   * @param y 0 <= y < image.getHeight()
   * @return Grauwert {0..255}
   */
  private static int getGrayValue(BufferedImage image, int x, int y) {
    // Unweighted mean of red, green and blue, with alpha ignored. Pure red 0xFFFF0000 gives 255/3
    // = 85.
    int rgb = image.getRGB(x, y);
    int red = (rgb & 0xff0000) >> 16;
    int green = (rgb & 0xff00) >> 8;
    int blue = rgb & 0x000000ff;

    return (red + green + blue) / 3;
  }

  /** Rasterbild direkt im Constructor spezifizieren.
   *
   * @param matrix
   */
  public Raster(byte[][] matrix) {
    rastermatrix = matrix;
  }

  /** Berechnet ein Rasterbild aus einem Bild.
   *
   * @param image Bild
   * @param rastersize Rastergroesse
   */
  public Raster(BufferedImage image, int rastersize) {

    // Integer division plus one. Width 105 with rastersize 10 gives 11 columns, the last covering
    // 5 pixels. Width 100 also gives 11, and the eleventh column is never visited and stays 0,
    // white.
    int rastermatrix_x_dim = image.getWidth() / rastersize + 1;
    int rastermatrix_y_dim = image.getHeight() / rastersize + 1;

    rastermatrix = new byte[rastermatrix_x_dim][rastermatrix_y_dim];
    for (int x = 0; x < image.getWidth(); x += rastersize) {
      for (int y = 0; y < image.getHeight(); y += rastersize) {
        int sum = 0;
        // Cells at the right and bottom edges may be narrower than rastersize, so the average
        // divides by their real pixel count.
        int remainX = image.getWidth() - x;
        int rasterWidth = Math.min(remainX, rastersize);
        int remainY = image.getHeight() - y;
        int rasterHeight = Math.min(remainY, rastersize);

        for (int rx = 0; rx < rasterWidth; rx++) {
          for (int ry = 0; ry < rasterHeight; ry++) {
            sum += getGrayValue(image, x + rx, y + ry);
          }
        }
        // Raus mit Durchschnittswert
        sum /= rasterWidth * rasterHeight;
        // Erfuellt 0 <= sum <= 255
        if (sum >= 128) {
          // A mean of 128 or more is white (0), below that is black (1).
          rastermatrix[x / rastersize][y / rastersize] = 0;
        } else {
          rastermatrix[x / rastersize][y / rastersize] = 1;
        }
      }
    }
  }

  /** Erzeugt zufaellig zwei verschiedene Slides.
   * X zuerst, Y als zweite Dimension.
   * @return Zwei Slides, deren Ueberlagerung das Rasterbild ergibt.
   */
  public Raster[] GenerateSlides() {
    // Jedes Rasterelement wird zu einem 2x2-Block; 1 ist schwarz
    byte[][] s1 = new byte[rastermatrix.length * 2][rastermatrix[0].length * 2];
    byte[][] s2 = new byte[rastermatrix.length * 2][rastermatrix[0].length * 2];


    // SecureRandom makes each slide on its own a uniformly random pattern.
    Random generator = new SecureRandom();
    int x, y;
    for (x = 0; x < rastermatrix.length; x++) {
      for (y = 0; y < rastermatrix[0].length; y++) {

        byte r = (byte) generator.nextInt(2);
        byte w = rastermatrix[x][y];


        s1[2 * x][2 * y] = r;
        s1[2 * x][2 * y + 1] = (byte) (1 - r);
        s1[2 * x + 1][2 * y] = (byte) (1 - r);
        s1[2 * x + 1][2 * y + 1] = r;
        // In s1 each cell is a diagonal pair chosen by r. s2 equals it for a white cell and is its
        // complement for a black one, since 1 - r ^ w means (1 - r) ^ w. Overlaid, white shows 2
        // of 4 subpixels black and black shows all 4.
        s2[2 * x][2 * y] = (byte) (r ^ w);
        s2[2 * x][2 * y + 1] = (byte) (1 - r ^ w);
        s2[2 * x + 1][2 * y] = (byte) (1 - r ^ w);
        s2[2 * x + 1][2 * y + 1] = (byte) (r ^ w);
      }
    }
    return new Raster[]{new Raster(s1), new Raster(s2)};
  }

  /** Konvertiert Raster in ein Bild.
   *
   * @param blowfactor Vergroeßerung/Zoom beim Zeichnen
   * @return Bild
   */
  public BufferedImage convertToImage(int blowfactor) {
    BufferedImage img = new BufferedImage(rastermatrix.length * blowfactor,
            rastermatrix[0].length * blowfactor, BufferedImage.TYPE_INT_ARGB);
    draw(img.getGraphics(), blowfactor);
    return img;
  }

  public void draw(Graphics g, int blowfactor) {
    for (int x = 0; x < rastermatrix.length; x++) {
      for (int y = 0; y < rastermatrix[0].length; y++) {
        // Zero cells are not drawn and stay transparent, ARGB 0, which Decrypt reads as empty.
        if (rastermatrix[x][y] != 0) {
          g.setColor(Color.black);
        } else {
          continue;
        }
        g.fillRect(x * blowfactor, y * blowfactor, blowfactor, blowfactor);
      }
    }
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    for (int y = 0; y < rastermatrix[0].length; y++) {
      for (int x = 0; x < rastermatrix.length; x++) {
        if (rastermatrix[x][y] > 0) {
          buf.append("#");
        } else {
          buf.append(" ");
        }
      }
      buf.append("\n");
    }

    return buf.toString();
  }
}
