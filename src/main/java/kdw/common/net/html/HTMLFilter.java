package kdw.common.net.html;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * This class can be used to escape unwanted HTML tags in a string.
 *
 * Tags whose element name is contained in allowedElements are left untouched,
 * unless they carry an event handler (on...=) or a script: link.
 * For all other tags, the opening '<' is replaced by "&lt;" and the matching
 * '>' (if found before the next '<') is replaced by "&gt;".  The content
 * between tags is never removed.
 *
 */
public class HTMLFilter {

    public static final Set<String> allowedElements  = new HashSet<String>();

    private static final Pattern SCRIPT_ATTRIBUTE = Pattern.compile("(?i)[\\s\"'/]on\\w+\\s*=|script\\s*:");
      
    static {
        allowedElements.add("a");
        allowedElements.add("br");
        allowedElements.add("hr");
        allowedElements.add("h1");
        allowedElements.add("h2");
        allowedElements.add("h3");
        allowedElements.add("h4");
        allowedElements.add("h5");
        allowedElements.add("h6");
        allowedElements.add("b");
        allowedElements.add("u");
        allowedElements.add("i");
        allowedElements.add("li");
        allowedElements.add("ul");
        allowedElements.add("ol");
        allowedElements.add("font");
        allowedElements.add("img");
    }
    
    /**
     * Filters the specified buffer and escapes unwanted tags.  The output buffer
     * may be longer than the original.  This method modifies the buffer that is passed in, so
     * that when it returns from this method, the buffer will have been modified.
     *
     */
    public static void filter(StringBuilder buffer) {
        int startIndex = 0;        
        int nextIndex = buffer.indexOf("<", startIndex);


        while (nextIndex >= 0) {
            check(nextIndex, buffer);
            nextIndex = buffer.indexOf("<", nextIndex+1);
        }
            
    }

    /**
     * Determines if this is a valid and allowed tag.  If the tag is allowed
     * this method does nothing.  If the tag is not allowed this method escapes
     * the brackets('<' and '>') associated with the tag.
     *
     */
    private static void check(int startIndex, StringBuilder buffer) {

        // a '<' at the very end of the buffer cannot start a tag
        if (startIndex + 1 >= buffer.length()) {
            buffer.replace(startIndex, startIndex+1, "&lt;");
            return;
        }

        int nextSpaceIndex = buffer.indexOf(" ", startIndex+1);
        int nextSlashIndex = buffer.indexOf("/", startIndex+2);
        int nextGtIndex = buffer.indexOf(">", startIndex+1);
        int nextCRIndex = buffer.indexOf("\n", startIndex+1);
        
        int stopIndex = buffer.length() -1;

        if (nextSpaceIndex > 0 && nextSpaceIndex < stopIndex)
            stopIndex = nextSpaceIndex;

        if (nextSlashIndex > 0 && nextSlashIndex < stopIndex)
            stopIndex = nextSlashIndex;

        if (nextGtIndex > 0 && nextGtIndex < stopIndex)
            stopIndex = nextGtIndex;

        if (nextCRIndex > 0 && nextCRIndex < stopIndex)
            stopIndex = nextCRIndex;


        // check for the optional '/'

        boolean isClosingTag = (buffer.charAt(startIndex+1) == '/');

        int offset = isClosingTag?1:0;
        
        String elementName = buffer.substring(startIndex+1+offset, Math.max(stopIndex, startIndex+1+offset));
            

        int tagEnd = (nextGtIndex > 0) ? nextGtIndex : buffer.length();

        if (!isAllowed(elementName) || SCRIPT_ATTRIBUTE.matcher(buffer.subSequence(startIndex, tagEnd)).find()) {
            // this tag is not allowed, or carries script... escape the '<' and '>' that surround the tag
            buffer.replace(startIndex, startIndex+1, "&lt;");

            // this is a 'messy' way to do this, we've now added four characters to the buffer, so we'll have to
            // jump forward four chars in order to hit the tag again.
            escapeClosingTag(startIndex+4, buffer);
            
        }
    
    }

    private static void escapeClosingTag(int index, StringBuilder buffer) {

        int lastIndex = buffer.length() -1;
        for (int i = index; i <= lastIndex ; i++) {
            if (buffer.charAt(i) == '<') {
                // we have found another opening tag before hitting a closing tag, this means that
                // there is no associated closing tag, so we should exit here.
                return;
            }
            else if (buffer.charAt(i) == '>') {
                buffer.replace(i, i+1, "&gt;");
                return;
            }
            
        }
    
    }

    private static boolean isAllowed(String elementName) {        
        for (String element : allowedElements) {
            if (element.equalsIgnoreCase(elementName)) return true;            
        }
        
        return false;                        
    }
    
}
