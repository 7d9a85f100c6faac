package oracle.adfdt.model.log;

import oracle.adf.share.logging.ADFLogger;

/**
 * The logger of the design-time model.
 */
public class LogUtil {
  private static final ADFLogger _logger = ADFLogger.createADFLogger(LogUtil.class);

  public static ADFLogger getLogger() {
    return _logger;
  }
}
