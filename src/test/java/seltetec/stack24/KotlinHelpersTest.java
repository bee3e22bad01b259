package seltetec.stack24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.contentcapture.ViewNode;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.Timestamp$$ExternalSyntheticApiModelOutline0;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KotlinHelpersTest {
    @Test
    public void apiLevelHelpersCallThePlatform() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(Timestamp$$ExternalSyntheticApiModelOutline0.m());

        PriorityQueue<Object> queue = Timestamp$$ExternalSyntheticApiModelOutline0.m(Comparator.comparing(Object::toString).reversed());
        queue.add("a");
        queue.add("c");
        queue.add("b");
        assertEquals("c", queue.peek());

        AppBarLayout appBar = new AppBarLayout(context);
        Timestamp$$ExternalSyntheticApiModelOutline0.m(appBar, true);
        assertTrue(appBar.isKeyboardNavigationCluster());
        NavigationBarItemView item = new NavigationBarItemView(context);
        Timestamp$$ExternalSyntheticApiModelOutline0.m(item, false);
        assertFalse(item.getDefaultFocusHighlightEnabled());

        TextInputLayout input = new TextInputLayout(context);
        assertEquals(input.getAutofillId(), Timestamp$$ExternalSyntheticApiModelOutline0.m(input));
        ViewNode.ViewStructureImpl structure = new ViewNode.ViewStructureImpl(input);
        Timestamp$$ExternalSyntheticApiModelOutline0.m(input, structure, 0);
        Timestamp$$ExternalSyntheticApiModelOutline0.m$1(input, structure, 0);
        assertEquals(input.getAutofillId(), structure.getAutofillId());
        Timestamp$$ExternalSyntheticApiModelOutline0.m_4();
        Timestamp$$ExternalSyntheticApiModelOutline0.m$1();
    }
}
