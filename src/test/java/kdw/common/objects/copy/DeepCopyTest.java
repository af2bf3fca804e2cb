/*
 * Checks that DeepCopy returns an equal but separate object graph, so changing a nested list in
 * the copy leaves the original unchanged, and that copying a non-serializable object fails with
 * NotSerializableException.
 */
package kdw.common.objects.copy;

import static org.junit.jupiter.api.Assertions.*;

import java.io.NotSerializableException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DeepCopyTest {

    @Test
    void copiesTheWholeGraph() throws Exception {
        Map<String, List<Integer>> original = new HashMap<>();
        original.put("a", new ArrayList<>(List.of(1, 2)));
        Map<String, List<Integer>> copy = DeepCopy.copy(original);
        assertEquals(original, copy);
        assertNotSame(original.get("a"), copy.get("a"));
        copy.get("a").add(3);
        assertEquals(List.of(1, 2), original.get("a"));

        assertThrows(NotSerializableException.class, () -> DeepCopy.copy(new Object()));
    }
}
