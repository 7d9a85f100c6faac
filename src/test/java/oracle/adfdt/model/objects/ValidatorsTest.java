/*
 * Checks that ValidatorFactory maps each validation bean name to its validator class, and that an
 * unknown name gives null and an INFO log message. Also checks that the localized message bundles
 * give each locale its own range validator name and a filled message template.
 */
package oracle.adfdt.model.objects;

import static org.junit.jupiter.api.Assertions.*;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.adfdt.model.resource.AdfDtRes;

import org.junit.jupiter.api.Test;

/**
 * Validators by bean name, and the localized validator names.
 */
class ValidatorsTest {
  @Test
  void eachBeanNameGivesItsValidator() {
    // Pairs of a bean name and the simple class name the factory is expected to return for it.
    String[][] beans = {
      { "CompareValidationBean", "CompareValidator" }, { "RangeValidationBean", "RangeValidator" },
      { "ListValidationBean", "ListValidator" }, { "LengthValidationBean", "LengthValidator" },
      { "RegExpValidationBean", "RegExpValidator" }, { "RequiredValidationBean", "RequiredValidator" },
      { "ValidationBean", "ValidatorUsage" }, { "ExpressionValidationBean", "ExpressionValidator" } };
    for (String[] bean : beans) {
      Validator validator = ValidatorFactory.getInstance().createValidator(bean[0]);
      assertEquals(bean[1], validator.getClass().getSimpleName());
      // The validator's tag is the bean name it came from, so the tag and the factory agree.
      assertEquals(bean[0], validator.getXMLElementTag());
    }
  }

  @Test
  void anUnknownBeanNameGivesNullAndLogsWhy() {
    StringBuilder logged = new StringBuilder();
    // Captures the level and message of each record logged by the factory's logger.
    Handler handler = new Handler() {
      public void publish(LogRecord record) {
        logged.append(record.getLevel()).append(' ').append(record.getMessage());
      }
      public void flush() {
      }
      public void close() {
      }
    };
    Logger logger = Logger.getLogger(ValidatorFactory.class.getName());
    logger.addHandler(handler);
    try {
      assertNull(ValidatorFactory.getInstance().createValidator("NoSuchBean"));
    } finally {
      // Removing the handler in finally keeps later tests from writing into this builder, even
      // when the assertion fails.
      logger.removeHandler(handler);
    }
    assertTrue(logged.toString().startsWith("INFO "), logged.toString());
    // The message is resource text 63 with the unknown bean name appended directly after it.
    assertTrue(logged.toString().contains(AdfDtRes.getString(63) + "NoSuchBean"), logged.toString());
  }

  @Test
  void theBundlesGiveEachLocaleItsStrings() {
    // Each locale code with the expected range validator name in that language.
    String[][] expected = {
      { "el", "Εύρος" }, { "en", "Range" }, { "es", "Rango" }, { "fi", "Väli" },
      { "fr", "Plage" }, { "hu", "Tartomány" }, { "it", "Intervallo" }, { "ja", "レンジ" } };
    for (String[] entry : expected) {
      ResourceBundle bundle =
        ResourceBundle.getBundle("oracle.adfdt.model.objects.Res", new Locale(entry[0]));
      assertEquals(entry[1], bundle.getString(Integer.toString(Res_en.RANGE_VALIDATOR_TYPENAME)));
      // The template's {0} is filled with HRDC; a left-over {0} would show the placeholder went
      // unfilled.
      String message = MessageFormat.format(
        bundle.getString(Integer.toString(Res_en.DCREF_PATH_NOT_SPECIFIED)), "HRDC");
      assertTrue(message.contains("HRDC") && !message.contains("{0}"), message);
    }
    // MessageFormat treats a single quote as a quote mark, so an apostrophe survives only if the
    // pattern doubles it; these checks show the French and Italian texts keep it.
    String fr = ResourceBundle.getBundle("oracle.adfdt.model.objects.Res", Locale.FRENCH).getString("7");
    assertTrue(MessageFormat.format(fr, "HRDC").startsWith("L'attribut"));
    String it = ResourceBundle.getBundle("oracle.adfdt.model.objects.Res", Locale.ITALIAN).getString("7");
    assertTrue(MessageFormat.format(it, "HRDC").startsWith("L'attributo"));
  }
}
