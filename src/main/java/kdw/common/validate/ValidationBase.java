package kdw.common.validate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kdw.common.string.StringTools;

/**
 * Abstract base class for validations
 *
 * @param <T> the type of the objet to validate
 */
@SuppressWarnings("CanBeFinal")
public abstract class ValidationBase<T> implements Validation<T>, Serializable {

	private String messageKey;


	public String getMessageKey() {
		return messageKey;
	}

	/**
	 * Sets the message key which is set into the validation message to identify the message.
	 * @param messageKey the key
	 */
	protected void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}

	/**
	 * implements the validateOptional method. A null value is always passed, if there is a value, the validate method is
	 * called
	 *
	 * @param value the Object to validate
	 * @return empty list if value is null or has the empty String "" or if the validation succeeds
	 */
	@Override
    public List<ValidationMessage> validateOptional(T value) {
		List<ValidationMessage> messages = new ArrayList<>();
		// Only null and "" are skipped; a string of blanks still reaches validate.
		if (value == null || (value instanceof String && StringTools.isEmpty((String) value))) {
			return messages;
		} else {
			// This is the only path to validate, so subclass rules for null or empty apply just to
			// required use through validate.
			return validate(value);
		}
	}

}
