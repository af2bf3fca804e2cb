package kdw.common.objects.maps;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/**
 * Maps are useful for looking up a value based on an associated key. However sometimes we would like
 * to work with the values themselves where the actual key is irrelevant. This map provides access to
 * values based on the ordering of the values stored in the table. By default this   
 * will order by ascending value order, then by ascending key order. The reasoning here being
 * that if no ordering guarantee is provided then implementations of this map will not be consistent
 * across implementations. Also nulls values are pushed to the front of the list.
 * 
 */
public class ValueSortedMap <K extends Comparable<? super K>, V extends Comparable<? super V>> 
    extends HashMap<K,V> implements Map<K,V> {
    
    //for serialization compatibility
    private static final long serialVersionUID = 90542542524452L;
    
    public static final int ORDER_DESCENDING = -1;
    public static final int ORDER_ASCENDING = 1;
    
    private final Map<K, V> mapReference;
    private final Comparator<? super K> valueComparator;
    
    
    /**
     * Creates a value sorted map and defaults to ascending order.
     */
    public ValueSortedMap(){
        valueComparator =  new ValueComparator<K>(ORDER_ASCENDING);
        mapReference = this;
    }
    
    /**
     * Creates a map with the specified ordering of the values.
     * @param order use ORDER_ASCENDING or ORDER_DESCENDING
     */
    public ValueSortedMap (int order){
        valueComparator = new ValueComparator<K>(order);
        mapReference = this;
    }
    
    /**
     * Obtains an ordered collection of values stored in this map.  
     */
    public Collection<V> values(){
        //Convert values to a mutable list, in the order of the keys they belong to
        List<V> list = new ArrayList<V>();
        for (K key : keySet()){
            list.add(get(key));
        }
        return (list);
    }
    
    /**
     * Obtains a sorted collection of the entry set.
     */
    public Set<Map.Entry<K,V>> entrySet(){
        //sort the entries as the keys are sorted, by the map's value order.
        Set<Map.Entry<K,V>> entrySet = new TreeSet<Map.Entry<K,V>>((entry1, entry2) -> valueComparator.compare(entry1.getKey(), entry2.getKey()));
        Set<K> keySet = super.keySet();
        for (K key : keySet){
            V value = get(key);
            Entry<K,V> entry = new Entry<K,V>(key, value);
            entrySet.add(entry);
        }
        return (entrySet);
    }
    
    /**
     * Obtains an ordered key set based on the ordering of the values related to these keys. Note that in this implementation
     * any key whose value is null is placed at the beginning of the sorted set, whatever the ordering. 
     */
    public Set<K> keySet(){
        Set<K> unsortedSet = super.keySet();
        //We cannot use the entry set here because we only have the key and not the value.
        //We do not require this set to be consistent at all times and note that by passing in
        //the comparator above we will always be able to perform the necessary lookup of the value for us as required.
        Set<K> sortedSet = new TreeSet<K>(valueComparator);
        sortedSet.addAll(unsortedSet);
        return (sortedSet);
    }
    

    public class ValueComparator<K1> implements Comparator<K>, Serializable {
        
        private int order;
        
        public ValueComparator (int orderIn){
            order = orderIn;
        }

        /**
         * Uses the values stored within this map to determine the comparison value for the keys.
         */
        public int compare(K key1, K key2) {
            V value1 = mapReference.get(key1);
            V value2 = mapReference.get(key2);
            
            //nulls come out at the front of the list; two nulls are ordered by key.
            if (value1 == null && value2 != null){
                return (-1);
            }
            if (value2 == null && value1 != null){
                return (1);
            }
            
            int result = (value1 == null) ? 0 : value1.compareTo(value2);
            if (result == 0){
                result = key1.compareTo(key2);
            }
            
            return (result * order);
        }
    }




    /**
     * Map entries allow entire objects to simply have their values swapped out.
     */
    public static class Entry <K extends Comparable<? super K>, V extends Comparable<? super V>>
        implements Map.Entry<K,V>, Comparable <ValueSortedMap.Entry<K,V>> {
        
        private final K key;
        private V value;
        
        public Entry (K inKey, V inValue){
            key = inKey;
            value = inValue;
        }

        /**
         * @see java.util.Map$Entry#getKey()
         */
        public K getKey() {
            
            return key;
        }

        /**
         * @see java.util.Map$Entry#getValue()
         */
        public V getValue() {
           
            return value;
        }

        /**
         * @see java.util.Map$Entry#setValue(java.lang.Object)
         */
        public V setValue(V inValue) {
            V oldValue = value;
            value = inValue;
            return oldValue;
        }

        /**
         * Compares the value first and then the key.
         */
        public int compareTo(ValueSortedMap.Entry<K, V> entry) {
            if (entry == null){
                throw new NullPointerException();
            }
            
            int result = Comparator.nullsFirst(Comparator.<V>naturalOrder()).compare(value, entry.getValue());
            if (result == 0){
                result = key.compareTo(entry.getKey());
            }
           
            return (result);
        }
        
        /**
         * Check to see whether both key and value is equal for two entries.
         */
        public boolean equals(Object rhs){
            return (rhs == this) || (rhs instanceof ValueSortedMap.Entry) && Objects.equals(((ValueSortedMap.Entry) rhs).getValue(), value) && ((ValueSortedMap.Entry)rhs).getKey().equals(key);
        }

        /**
         * As {@link Map.Entry#hashCode()} asks, so equal maps have equal hash codes.
         */
        public int hashCode(){
            return Objects.hashCode(key) ^ Objects.hashCode(value);
        }
    }
    
    
}
