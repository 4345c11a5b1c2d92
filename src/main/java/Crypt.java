import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Generiert zu einem schwarz-weiß-Bild zwei Slides für die Verschlüsselung
 * nach der Naor-Shamir-Methode.
 *
 */
public class Crypt {

  /** Das zu verschlüsselnde Bild. */
  private BufferedImage sourceImage;
  /** Der Name des zu verschlüsselnden Bildes. */
  private String sourceImageName;

  /** Die Größe der Punkte im Raster. */
  private int rastersize;
  /** Der Vergrößerungsfaktor. */
  private int blowfactor;

  /**
   * The source file; its parent directory receives both slides.
   */
  private File sourceFile;
  /** Das erste Bild. */
  private File file1;
  /** Das zweite Bild. */
  private File file2;

  /**
   * @param file Datei wird nur gelesen
   */
  public Crypt(File file) throws IOException {
    super();
    // With this constructor rastersize and blowfactor stay 0, and both must be set to at least 1
    // before run().
    this.sourceImageName = file.getName();
    this.sourceImage = ImageIO.read(file);
    // ImageIO.read returns null, rather than throwing, when no reader handles the file.
    if (sourceImage == null) {
      throw new IOException("Fehler beim Laden von " + file.getAbsolutePath() + ".");
    }
    this.sourceFile = file;
  }

  public Crypt(File file, int raster, int blow) throws IOException {
    this(file);
    this.rastersize = raster;
    this.blowfactor = blow;
  }

  public void setRastersize(int x) {
    this.rastersize = x;
  }

  public void setBlowfactor(int x) {
    this.blowfactor = x;
  }

  /**
   * getFileName1/2 and getFile1/2 return null until run() has set the output files.
   */
  public String getFileName1() {
    return file1.getAbsolutePath();
  }

  public String getFileName2() {
    return file2.getAbsolutePath();
  }

  public File getFile1() {
    return file1;
  }

  public File getFile2() {
    return file2;
  }

  /** Erzeugt die beiden Slides und speichert sie neben dem Quellbild.
   *
   * @throws IOException
   */
  public void run() throws IOException {
    Raster raster = new Raster(sourceImage, rastersize);
    Raster[] slides = raster.GenerateSlides();

    // For example, "bild.png" with rastersize 2 and blowfactor 3 gives "bild.png_2_3_slide1.png",
    // so the source extension is kept inside the name.
    String slide1 = sourceImageName + "_" + rastersize + "_" + blowfactor + "_slide1.png";
    String slide2 = sourceImageName + "_" + rastersize + "_" + blowfactor + "_slide2.png";
    file1 = new File(sourceFile.getParentFile(), slide1);
    file2 = new File(sourceFile.getParentFile(), slide2);
    // Existing files of these names are overwritten. A slide is (width/rastersize + 1) * 2 *
    // blowfactor pixels wide.
    ImageIO.write(slides[0].convertToImage(blowfactor), "png", file1);
    ImageIO.write(slides[1].convertToImage(blowfactor), "png", file2);
  }
}
