/*
 * Builds and runs the modal dialog that collects the raster size and enlargement factor for one
 * chosen image, then encrypts it. Pressing OK first runs checkValues; only if both numbers are
 * valid does the listener build a Crypt from the file name field and call run, which writes the
 * two slide PNGs. Success or failure is reported in a message box and recorded in the public
 * successful flag. Either button ends by hiding and disposing the dialog, so each instance is used
 * once.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class JEncryptDialog extends JDialog {

  private static final long serialVersionUID = 1L;

  private JPanel jContentPane1 = null;

  private JButton OkButton = null;

  private JButton cancelButton = null;

  private JLabel jLabel = null;

  private JLabel jLabel1 = null;

  private JLabel jLabel2 = null;

  private JTextField rasterSizeField = null;

  private JTextField blowFactorField = null;

  private JTextField fileNameField = null;

  private JTextArea jTextArea = null;
  
  /**
   * Read by the caller after the modal dialog closes. It stays false on Cancel, on rejected input
   * and when loading or writing fails.
   */
  public boolean successful = false;

  /**
   * initialize builds every component here, including fileNameField, so setFileName may be called
   * right after construction and before the dialog is shown.
   */
  public JEncryptDialog(Frame owner) {
    super(owner);
    initialize();
  }

  private void initialize() {
    this.setSize(600, 350);
    // Modal, so the caller's setVisible(true) blocks until one of the buttons hides the dialog.
    this.setModal(true);
    this.setResizable(true);
    this.setContentPane(getJContentPane1());
    this.setTitle("Verschlüsseln");
  }

  /**
   * Creates the GridBag layout once and reuses it on later calls. Row 0 holds the help text, row 1
   * the image label and file name, row 2 the two numeric fields with their labels, and row 3 the
   * buttons.
   */
  private JPanel getJContentPane1() {
    if (jContentPane1 == null) {
      // Row 0: the help text spans all four columns, and its weighty of 1.0 gives it all extra
      // vertical space when the dialog is resized.
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.fill = GridBagConstraints.BOTH;
      gridBagConstraints12.gridy = 0;
      gridBagConstraints12.weightx = 1.0;
      gridBagConstraints12.weighty = 1.0;
      gridBagConstraints12.gridwidth = 4;
      gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
      gridBagConstraints12.gridx = 0;
      // Row 1: the file name field starts at column 1, next to the "Bild:" label, and is anchored
      // to the left edge.
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints4.gridy = 1;
      gridBagConstraints4.weightx = 1.0;
      gridBagConstraints4.gridwidth = 4;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
      gridBagConstraints4.gridx = 1;
      // Row 2 is the only row using all four columns: raster label at 0, raster field at 1,
      // enlargement label at 2 and enlargement field at 3.
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints31.gridy = 2;
      gridBagConstraints31.weightx = 1.0;
      gridBagConstraints31.insets = new Insets(5, 5, 5, 5);
      gridBagConstraints31.gridx = 3;
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints21.gridy = 2;
      gridBagConstraints21.weightx = 1.0;
      gridBagConstraints21.gridwidth = 1;
      gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
      gridBagConstraints21.gridx = 1;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 2;
      gridBagConstraints11.anchor = GridBagConstraints.EAST;
      gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
      gridBagConstraints11.gridy = 2;
      jLabel2 = new JLabel();
      jLabel2.setText("Vergrößerungsfaktor:");
      jLabel2.setHorizontalTextPosition(JLabel.LEFT);
      jLabel2.setHorizontalAlignment(JLabel.LEFT);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.anchor = GridBagConstraints.EAST;
      gridBagConstraints3.gridwidth = 1;
      gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
      gridBagConstraints3.gridy = 2;
      jLabel1 = new JLabel();
      jLabel1.setText("Rastergröße:");
      jLabel1.setHorizontalTextPosition(JLabel.LEFT);
      jLabel1.setHorizontalAlignment(JLabel.LEFT);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridwidth = 1;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      gridBagConstraints.gridy = 1;
      jLabel = new JLabel();
      jLabel.setText("Bild:");
      jLabel.setHorizontalTextPosition(JLabel.LEFT);
      jLabel.setHorizontalAlignment(JLabel.LEFT);
      // Row 3: Cancel sits in column 3 under the enlargement field, and OK in column 0 at the far
      // left.
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 3;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      gridBagConstraints2.gridy = 3;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
      gridBagConstraints1.gridy = 3;
      jContentPane1 = new JPanel();
      jContentPane1.setLayout(new GridBagLayout());
      jContentPane1.setPreferredSize(new Dimension(598, 178));
      jContentPane1.add(getOkButton(), gridBagConstraints1);
      jContentPane1.add(getCancelButton(), gridBagConstraints2);
      jContentPane1.add(jLabel, gridBagConstraints);
      jContentPane1.add(jLabel1, gridBagConstraints3);
      jContentPane1.add(jLabel2, gridBagConstraints11);
      jContentPane1.add(getRasterSizeField(), gridBagConstraints21);
      jContentPane1.add(getBlowFactorField(), gridBagConstraints31);
      jContentPane1.add(getFileNameField(), gridBagConstraints4);
      jContentPane1.add(getJTextArea(), gridBagConstraints12);
    }
    return jContentPane1;
  }

  private JButton getOkButton() {
    if (OkButton == null) {
      OkButton = new JButton();
      OkButton.setText("Verschlüsseln");
      OkButton.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {

          // checkValues shows its own error message and returns false if either field is invalid;
          // in that case the dialog stays open so the user can fix the input.
          if (checkValues()) {
            try {
              // Set to true before the work starts; the catch block resets it to false if loading
              // or writing throws.
              successful = true;
              // Cannot fail here, because checkValues has just parsed the same text and found it
              // to be at least 1.
              int rastersize = Integer.parseInt(rasterSizeField.getText());
              int blowfactor = Integer.parseInt(blowFactorField.getText());
              // The Crypt constructor reads the image and throws IOException if the file cannot be
              // decoded. This includes the placeholder text "Dateiname" when no file was set.
              Crypt crypt = new Crypt(new File(fileNameField.getText()),
                      rastersize, blowfactor);
              // Writes both slides next to the source file. For example, "bild.png" with raster 2
              // and factor 3 gives "bild.png_2_3_slide1.png" and "…_slide2.png".
              crypt.run();
              setVisible(false);
              // The HTML markup makes JOptionPane break the two absolute paths onto separate
              // lines.
              String s = "<html>Die Bilder wurden gespeichert unter:<br>";
              s += crypt.getFileName1() + "<br>";
              s += crypt.getFileName2() + "<br></html>";
              JOptionPane.showMessageDialog(null, s,
                      "Verschlüsseln erfolgreich abgeschlossen",
                      JOptionPane.INFORMATION_MESSAGE);
              dispose();
            } catch (IOException exception) {
              successful = false;
              String s = "Cannot load " + fileNameField.getText();
              System.err.println(s);
              JOptionPane.showMessageDialog(null, "<html>" + s + "<br>" +
                      exception.toString() + "</html>",
                      "Fehler", JOptionPane.ERROR_MESSAGE);
              exception.printStackTrace();
              setVisible(false);
              dispose();
            }
          }
        }
      });
    }
    return OkButton;
  }

  private JButton getCancelButton() {
    if (cancelButton == null) {
      cancelButton = new JButton();
      cancelButton.setText("Abbrechen");
      cancelButton.addActionListener(new ActionListener() {

        // Closes without touching successful, so the caller sees false.
        public void actionPerformed(ActionEvent e) {

          setVisible(false);
          dispose();
        }
      });
    }
    return cancelButton;
  }

  private JTextField getRasterSizeField() {
    if (rasterSizeField == null) {
      rasterSizeField = new JTextField();
      // A default of 1 maps each source pixel to one raster cell.
      rasterSizeField.setText("1");
      rasterSizeField.setPreferredSize(new Dimension(80, 19));
    }
    return rasterSizeField;
  }

  private JTextField getBlowFactorField() {
    if (blowFactorField == null) {
      blowFactorField = new JTextField();
      // A default of 1 draws each slide pixel as a single output pixel.
      blowFactorField.setText("1");
      blowFactorField.setPreferredSize(new Dimension(80, 19));
    }
    return blowFactorField;
  }

  private JTextField getFileNameField() {
    if (fileNameField == null) {
      fileNameField = new JTextField();
      fileNameField.setText("Dateiname");
      // Read-only, so the path can only come from setFileName.
      fileNameField.setEditable(false);
      fileNameField.setPreferredSize(new Dimension(300, 19));
    }
    return fileNameField;
  }

  /**
   * Must be called before OK is pressed; otherwise the placeholder text is used as the path and
   * loading fails.
   */
  public void setFileName(String name) {
    fileNameField.setText(name);
  }

  /**
   * Checks both fields in order and stops at the first bad one, putting focus on it.
   * Integer.parseInt accepts no surrounding spaces and no values beyond the int range. A raster
   * size of 0 would make the Raster constructor divide by zero.
   */
  private boolean checkValues() {
    try {
      // Nur natürliche Zahlen (>= 1) sind gültig
      if (Integer.parseInt(rasterSizeField.getText()) < 1) {
        // Values below 1, such as "0" or "-3", are routed into the same catch as text like "abc",
        // so both cases show one message.
        throw new NumberFormatException();
      }
    } catch (NumberFormatException e) {
      JOptionPane.showMessageDialog(null, "Bitte geben Sie eine natürliche" +
              " Zahl als Rastergröße ein.", "Fehler", JOptionPane.ERROR_MESSAGE);
      rasterSizeField.requestFocus();
      return false;
    }
    try {
      // Same rule for the enlargement factor; 0 would make the slide images zero-sized.
      if (Integer.parseInt(blowFactorField.getText()) < 1) {
        throw new NumberFormatException();
      }
    } catch (NumberFormatException e) {
      JOptionPane.showMessageDialog(null, "Bitte geben Sie eine natürliche" +
              " Zahl als Blowfaktor ein.", "Fehler", JOptionPane.ERROR_MESSAGE);
      blowFactorField.requestFocus();
      return false;
    }
    return true;
  }

  /**
   * Explains the two parameters: raster size x averages each x-by-x block into one cell, and
   * factor x stretches each output pixel to an x-by-x square.
   */
  private JTextArea getJTextArea() {
    if (jTextArea == null) {
      jTextArea = new JTextArea();
      jTextArea.setText("Bevor das Bild verschlüsselt wird, können Sie noch " +
              "zwei Parameter einstellen. \n\n" +
              "Wählen Sie Rastergröße x, so wird das " +
              "Bild in Quadrate der Höhe und Breite x eingeteilt und das " +
              "erzeugte Bild enthält einen Pixel für jedes dieser Quadrate.\n\n" +
              "Ist der Vergrößerungsfaktor x, so wird jedes Pixel des erzeugten Bildes " +
              "zu einem Quadrat mit Seitenlänge x gestreckt.\n\n" +
              "Falls Sie die Bilder nur elektronisch betrachten wollen, empfiehlt " +
              "es sich, beide Werte auf 1 zu setzen. Für Ausdrucke auf Folien sind" +
              " größere Werte empfehlenswert.");
      // Line wrap at word boundaries keeps the long German text inside the fixed preferred width
      // of 463 pixels.
      jTextArea.setLineWrap(true);
      jTextArea.setRows(0);
      jTextArea.setPreferredSize(new Dimension(463, 150));
      jTextArea.setWrapStyleWord(true);
    }
    return jTextArea;
  }

}
