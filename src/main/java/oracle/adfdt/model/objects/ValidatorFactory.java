/*
 * Singleton that maps validation bean names to validator classes and creates a fresh instance by
 * reflection for a given name. The map is static and filled by the private constructor, which
 * getInstance calls the first time it finds no instance.
 */
package oracle.adfdt.model.objects;

import java.util.HashMap;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdt.model.resource.AdfDtRes;

public class ValidatorFactory {
    private static HashMap typeMap = new HashMap();
    private static ValidatorFactory valFactory = null;

    private static ADFLogger _logger = ADFLogger.createADFLogger(ValidatorFactory.class);

    public static ValidatorFactory getInstance(){
        if(valFactory == null){
            valFactory = new ValidatorFactory();
        }
        return valFactory;
    }

    private ValidatorFactory() {
        init();
    }

    private void init(){
        typeMap.put("CompareValidationBean", CompareValidator.class);
        typeMap.put("RangeValidationBean", RangeValidator.class);
        typeMap.put("ListValidationBean", ListValidator.class);
        typeMap.put("LengthValidationBean", LengthValidator.class);
        typeMap.put("RegExpValidationBean", RegExpValidator.class);
        typeMap.put("RequiredValidationBean", RequiredValidator.class);
        typeMap.put("ValidationBean", ValidatorUsage.class);
        typeMap.put("ExpressionValidationBean", ExpressionValidator.class);

    }

    /**
     * Looks up the class and calls its no-argument constructor; for example, "RangeValidationBean"
     * gives a new RangeValidator. An unknown name or a failing constructor is logged at info level
     * and null is returned, so callers must check the result.
     */
    public Validator createValidator(String validatorName){
        Validator validator=null;
        Class valClass = (Class)typeMap.get(validatorName);
        try {
            if(valClass == null){
                throw new RuntimeException(AdfDtRes.getString(63) + validatorName);
            }
            validator = (Validator)valClass.newInstance();
        } catch (Exception e) {
            _logger.info(e);
        }
        return validator;
    }
}
