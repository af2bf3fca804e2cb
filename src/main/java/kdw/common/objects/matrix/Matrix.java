/*
 * Declares row-and-column access to a grid of objects; the ArrayMatrix implementation numbers rows
 * and columns from 1.
 */
package kdw.common.objects.matrix;

/**
 * Defines access to a matrix data collection.
 * 
 */
public interface Matrix {
    
    public int getRowCount();
    
    public int getColCount();
    
    public Object get(int rowIndex, int colIndex);
    
    public void set(int row, int col, Object object);
    
    /**
     * Clears the cell and returns the object it held.
     */
    public Object remove(int row, int col);
    
    public boolean isEmpty(int row, int col);

}
