/*
 * Robolectric tests that check the generated R id tables and the manifest's application attributes
 * against the packaged resources. The first walks the nested R classes by reflection; the second
 * reads ApplicationInfo and then parses the network security XML.
 */
package nl.ralnotec.christmasmemory;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Resources res = app.getResources();

	@Test
	public void everyIdInRNamesItsResourceAndOpens() throws Exception {
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getFields()) {
				// Passing null to getInt means every public field in a nested R class must be a
				// static int.
				int id = field.getInt(null);
				assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
				assertEquals(field.getName(), res.getResourceEntryName(id));
				// Raw entries are opened as streams and closed, xml entries get only the name
				// checks above, and every other type must load as a drawable.
				if (type == R.raw.class) {
					res.openRawResource(id).close();
				} else if (type != R.xml.class) {
					assertNotNull(res.getDrawable(id, null));
				}
			}
		}
	}

	@Test
	public void manifestUsesIconBannerAndNetworkSecurityConfig() throws Exception {
		var info = app.getApplicationInfo();
		assertEquals(R.mipmap.icon, info.icon);
		assertEquals(R.drawable.banner, info.banner);
		assertEquals(R.xml.network_security_config, (int) ReflectionHelpers.getField(info, "networkSecurityConfigRes"));
		var xml = res.getXml(R.xml.network_security_config);
		while (!"base-config".equals(xml.getName())) {
			// Fails the test if the document ends before a base-config tag, so the loop cannot
			// spin forever.
			assertNotEquals(XmlPullParser.END_DOCUMENT, xml.next());
		}
		assertEquals("true", xml.getAttributeValue(null, "cleartextTrafficPermitted"));
	}
}
