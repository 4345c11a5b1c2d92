import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** Regeln, nach denen ein Bild zum Raster wird. */
class RasterTest {

  @Test
  void meanBelow128IsBlack() {
    BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
    image.setRGB(0, 0, 0x7f7f7f);
    image.setRGB(1, 0, 0x808080);

    // Die dritte Spalte und zweite Zeile liegen außerhalb des Bildes und bleiben weiß.
    assertEquals("#  \n   \n", new Raster(image, 1).toString());
  }

  @Test
  void edgeCellsAverageOverTheirOwnPixels() {
    BufferedImage image = new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 3; x++) {
      for (int y = 0; y < 3; y++) {
        image.setRGB(x, y, 0xffffff);
      }
    }
    image.setRGB(0, 0, 0);
    image.setRGB(1, 0, 0);
    image.setRGB(0, 1, 0);

    // Zelle (0,0): Mittel 63, schwarz. Die Randzellen haben nur 1 oder 2 weiße Pixel.
    assertEquals("# \n  \n", new Raster(image, 2).toString());
  }
}
