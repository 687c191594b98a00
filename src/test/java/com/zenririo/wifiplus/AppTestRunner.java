package com.zenririo.wifiplus;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import com.zenririo.wifiplus.service.SecuritySvc;

/**
 * Robolectric's runner, with classes kept out of its sandbox: httpclient (its https clashes with the old
 * org.apache.http inside android-all), the stand-in servers (one copy for the whole run) and SecuritySvc (a native
 * library loads in one class loader only).
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(org.junit.runners.model.FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquirePackage("server.")
				.doNotAcquireClass(SecuritySvc.class.getName())
				.build();
	}
}
