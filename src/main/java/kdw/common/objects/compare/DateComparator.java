package kdw.common.objects.compare;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * Compares java.util.Date instances.  This class is 'null safe', so
 * it takes null into account when doing the comparison.
 * Null values are sorted after all non-null values.
 *
 */
public class DateComparator implements Comparator<Date>,Serializable {

    public int compare(Date d1, Date d2) {
        
        if (d1 == null) {
            return d2 == null ? 0 : 1;
        }
        else if (d2 == null) {
            return -1;
        }
        else {
            return d1.compareTo(d2);
        }
    }
    
}
