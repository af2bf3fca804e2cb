package kdw.common.objects.matrix;

import kdw.common.system.Conditions;

/**
 * Simple implementation of a matrix where references to elements within the collection are represented
 * as rows and columns. These are 1 based arrays (e.g. rows and columns start from 1). 
 * 
 * Each row is allocated up front for the matrix.
 * 
 */
public class ArrayMatrix implements Matrix {
    
    private final Object[][] array;
    private int colCount;
    private int rowCount;
    
    public ArrayMatrix (int rowsIn, int colsIn){
        Conditions.checkArgument(rowsIn >=1 && colsIn >= 1, "invalid row or col '%s', '%s' ", rowsIn, colsIn);
        colCount = colsIn;
        rowCount = rowsIn;
        array = new Object[rowsIn + 1][colsIn + 1]; //dont use the 0 element  
        //allocate all the rows
        for (int i = 1; i <= rowsIn; i++){
            array[i] = new Object[colsIn + 1];
        }
    }

    /**
     * @see kdw.common.objects.matrix.Matrix#getRowCount()
     */
    public int getRowCount() {
        return rowCount;
    }

    /**
     * @see kdw.common.objects.matrix.Matrix#getColCount()
     */
    public int getColCount() {
        return colCount;
    }

    /** 
     * @see kdw.common.objects.matrix.Matrix#get(int, int)
     */
    public Object get(int rowIndex, int colIndex) {
        validateArgs(rowIndex, colIndex);
        return array[rowIndex][colIndex];
    }

    /**
     * @see kdw.common.objects.matrix.Matrix#set(int, int, Object)
     */
    public void set(int row, int col, Object object) {
        validateArgs(row, col);
        array[row][col] = object;
    }

    /**
     * @see kdw.common.objects.matrix.Matrix#remove(int, int)
     */
    public Object remove(int row, int col) {
        Object object =  array[row][col];
        array[row][col] = null;
        return object;
    }

    /**
     * @see kdw.common.objects.matrix.Matrix#isEmpty(int, int)
     */
    public boolean isEmpty(int row, int col) {
        return array[row][col] == null;
    }
    
    /**
     * @see Object#toString()
     */
    public String toString(){
    	String result = "Size = ( " + getRowCount() + " , " + getColCount() + " )\n";
        for (int i = 1; i <= getRowCount(); i++){
            result += rowToString(array[i]) + "\n";
        }
        return result;
    }
    
    /**
     * Prints out a row like [object , object , object ].
     */
    private String rowToString(Object[] cells){
    	String result = "[";    	
    	for (int i = 1; i < cells.length;  i++){
    		result += cells[i];
    		if (i != (cells.length - 1 )){
    			result += " , ";
    		}
    	}
    	result += " ]";
    	return result;
    }
    
    private void validateArgs(int row, int col){
        Conditions.checkArgument(col <= colCount && col > 0, "invalid col '%s'", col);
        Conditions.checkArgument(row <= getRowCount() && row > 0, "invalid row '%s'", row);
    }

    

}
