package com.zenririo.wifiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.res.Resources;

/** Every resource that res/ defines has in the packed apk the id that the committed R.java gives it. */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

	@Test
	public void committedIdsNameTheirResources() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int defined = 0;
		for (Class<?> type : R.class.getClasses()) {
			if (type.getSimpleName().equals("styleable")) continue;
			for (Field f : type.getFields()) {
				int id = f.getInt(null);
				int found = res.getIdentifier(f.getName(), type.getSimpleName(), "com.zenririo.wifiplus");
				if (found == 0) continue;
				defined++;
				assertEquals(type.getSimpleName() + "/" + f.getName(), id, found);
				assertEquals("com.zenririo.wifiplus:" + type.getSimpleName() + "/" + f.getName(), res.getResourceName(id));
			}
		}
		assertTrue(defined > 0);
	}
}
