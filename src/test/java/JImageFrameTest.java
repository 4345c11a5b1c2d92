/*
 * Links two image frames as mutual twins, shows both and sends a closing event to the first. Only
 * that frame may be disposed.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** Zwillingsfenster. */
class JImageFrameTest {

  @Test
  void closingOneTwinDisposesItAlone() {
    JImageFrame first = new JImageFrame(new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB));
    JImageFrame second = new JImageFrame(new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB));
    first.setTwin(second);
    second.setTwin(first);
    first.setVisible(true);
    second.setVisible(true);

    first.dispatchEvent(new WindowEvent(first, WindowEvent.WINDOW_CLOSING));

    assertFalse(first.isDisplayable());
    assertTrue(second.isDisplayable());
    // Closing the first frame clears the survivor's twin field.
    assertNull(second.twin);
    second.dispose();
  }
}
