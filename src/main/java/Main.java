import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/** Startet das Programm: fragt, ob ein Bild verschlüsselt oder zwei Slides
 * entschlüsselt werden sollen.
 *
 */
public class Main {

  public static void main(String[] args) {
    String[] options = {"Verschlüsseln", "Entschlüsseln"};
    int choice = JOptionPane.showOptionDialog(null, "Was möchten Sie tun?",
            "Visuelle Kryptographie", JOptionPane.DEFAULT_OPTION,
            JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
    if (choice == 0) {
      File file = chooseFile("Bild zum Verschlüsseln wählen");
      // Kein System.exit: das Programm endet, wenn sein letztes Fenster geschlossen ist.
      JEncryptDialog dialog = new JEncryptDialog(null);
      dialog.setFileName(file.getAbsolutePath());
      dialog.setVisible(true);
    } else if (choice == 1) {
      File file1 = chooseFile("Erstes Slide wählen");
      File file2 = chooseFile("Zweites Slide wählen");
      try {
        decrypt(file1, file2).setVisible(true);
      } catch (IOException e) {
        showError("<html>Die Slides konnten nicht entschlüsselt werden:<br>"
                + e.getMessage() + "</html>");
      } catch (DifferentDimensionException e) {
        showError("Die beiden Slides haben unterschiedliche Größen.");
      }
    } else {
      System.exit(0);
    }
  }

  /** Überlagert zwei Slides, speichert das Ergebnis neben dem ersten und
   * gibt ein Fenster zurück, welches es anzeigt.
   */
  static JImageFrame decrypt(File file1, File file2)
          throws IOException, DifferentDimensionException {
    Decrypt decrypt = new Decrypt(file1, file2);
    decrypt.start();
    return new JImageFrame(ImageIO.read(new File(decrypt.getFileName())));
  }

  /** Lässt eine Datei wählen; beendet das Programm, falls abgebrochen wird. */
  private static File chooseFile(String title) {
    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(title);
    if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
      System.exit(0);
    }
    return chooser.getSelectedFile();
  }

  private static void showError(String message) {
    JOptionPane.showMessageDialog(null, message, "Fehler",
            JOptionPane.ERROR_MESSAGE);
    System.exit(1);
  }
}
