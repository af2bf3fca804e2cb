/*
 * Checks that HTMLFilter rewrites a StringBuilder in place, keeping allowed tags and escaping the
 * brackets of others, and that XMLEscape escapes markup characters in a string or into an existing
 * buffer.
 */
package kdw.common.net.html;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HtmlTest {

    @Test
    void escapesTagsThatAreNotAllowed() {
        // Bold tags and an upper-case self-closed BR are kept, while the script pair and a
        // trailing lone less-than are escaped.
        StringBuilder buffer = new StringBuilder("<b>ok</b><script src=x>run()</script><BR/>a<");
        HTMLFilter.filter(buffer);
        assertEquals("<b>ok</b>&lt;script src=x&gt;run()&lt;/script&gt;<BR/>a&lt;", buffer.toString());

        // An http link is kept, but an img tag and a link with a javascript href are escaped; the
        // closing anchor tag is kept either way.
        buffer = new StringBuilder("<a href='http://x'>x</a><img src=x onerror=run()><a href=\"javascript:run()\">y</a>");
        HTMLFilter.filter(buffer);
        assertEquals("<a href='http://x'>x</a>&lt;img src=x onerror=run()&gt;&lt;a href=\"javascript:run()\"&gt;y</a>",
                buffer.toString());
    }

    @Test
    void escapesTextForXml() {
        // An existing &amp; is escaped again, so escaping twice is not the same as escaping once.
        assertEquals("a &lt; b &amp; c &amp; d&gt;", XMLEscape.escape("a < b & c &amp; d>"));
        String plain = "nothing to do";
        // Input with nothing to escape comes back as the very same instance.
        assertSame(plain, XMLEscape.escape(plain));
        assertNull(XMLEscape.escape(null));
        StringBuilder buffer = new StringBuilder("<p>");
        XMLEscape.escape("&", buffer);
        assertEquals("<p>&amp;", buffer.toString());
    }
}
