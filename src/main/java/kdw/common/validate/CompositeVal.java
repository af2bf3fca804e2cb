/*
 * Runs several validations against the same value and concatenates their messages in constructor
 * order. No message key is set here; each message carries the key of the wrapped validation that
 * produced it.
 */
package kdw.common.validate;

import java.util.ArrayList;
import java.util.List;

public class CompositeVal extends ValidationBase<Object> {

    private final List<Validation<Object>> list;

    /**
     * The cast is unchecked, so a wrong value type only surfaces when that validation runs.
     */
    public CompositeVal(Validation... constraints) {
        this.list = new ArrayList<>();

        for (@SuppressWarnings("rawtypes") Validation c : constraints) {
            @SuppressWarnings("unchecked")
            Validation<Object> cc = c;
            this.list.add(cc);
        }
    }

    @Override
    public List<ValidationMessage> validate(Object value) {
        List<ValidationMessage> messages = new ArrayList<>();
        // Every validation runs, even after an earlier one has failed.
        for (Validation<Object> con : this.list) {
            messages.addAll(con.validate(value));
        }
        return messages;
    }

}
