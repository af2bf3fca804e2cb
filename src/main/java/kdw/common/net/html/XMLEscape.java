/*
 * Escapes text for HTML or XML output by replacing '<' and '>' with entities, and '&' with "&amp;"
 * unless it already starts "&amp;". The String overload returns null for null and returns its own
 * argument when nothing changed; the StringBuilder overload appends the escaped text to the
 * caller's buffer.
 */
package kdw.common.net.html;

/**
 * Simple utility class for escaping strings for html/xml use
 */
 
public class XMLEscape {

    private static final String AMP = "&amp;";
    private static final String GREATER_THAN = "&gt;";
    private static final String LESS_THAN = "&lt;";
    
    private XMLEscape() {        
    }
    /**
     * Escapes a String for inclusion in HTML output.
     */
    public static String escape(String unescapedString) {

        if (unescapedString == null) return null;

        StringBuilder buff = new StringBuilder();
        escape(unescapedString, buff);
        
        // if there wasn't anything to escape, just return the original
        // string
        if (buff.length() == unescapedString.length()) {
            return unescapedString;
        }
        else {
            return buff.toString();
        }
        
    }

    public static void escape(String unescapedString, StringBuilder buff) {


        int originalLength = buff.length();

        buff.append(unescapedString);
        
        // Scanning starts at the old length so text already in the buffer is left alone; for "a<b"
        // the '<' at 1 becomes "&lt;", i jumps to the ';' at 4 and the loop step moves it on to
        // 'b'.
        for (int i = originalLength; i < buff.length(); i++) {
            char c = buff.charAt(i);
            if (c == '>') {
                buff.replace(i, i+1, GREATER_THAN);
                i+=3;
            }
            else if (c == '<') {
                buff.replace(i, i+1, LESS_THAN);
                i+=3;
            }
            else if (c == '&' && (i > buff.length()-5 || !buff.subSequence(i, i+5).equals(AMP))){
                buff.replace(i, i+1, AMP);
                i+=4;
            }
            
        }
    }
    
}
