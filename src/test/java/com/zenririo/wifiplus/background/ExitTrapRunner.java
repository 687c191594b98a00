package com.zenririo.wifiplus.background;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

import com.zenririo.wifiplus.AppTestRunner;

/**
 * AppTestRunner with one more Robolectric interceptor: a System.exit call made in the sandbox (the app's exit
 * button, instrumented here so that its call goes through the interceptors) is recorded in {@link #exitStatus} instead of ending the test JVM. Nothing else changes.
 */
public class ExitTrapRunner extends AppTestRunner {
	/** Status of the last System.exit call, or null. */
	public static volatile Integer exitStatus;

	public ExitTrapRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	public static void exit(int status) {
		exitStatus = status;
	}

	@Override
	protected Collection<Interceptor> findInterceptors() {
		List<Interceptor> all = new ArrayList<>(super.findInterceptors());
		all.add(new ExitInterceptor());
		return all;
	}

	/** Sends System.exit(int) to {@link ExitTrapRunner#exit}; Robolectric makes it again by its no-arg constructor. */
	public static class ExitInterceptor extends Interceptor {
		public ExitInterceptor() {
			super(new MethodRef(System.class, "exit"));
		}

		@Override
		public Function<Object, Object> handle(MethodSignature signature) {
			return (cls, self, params) -> {
				exit((Integer) params[0]);
				return null;
			};
		}

		@Override
		public MethodHandle getMethodHandle(String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
			return MethodHandles.lookup().findStatic(ExitTrapRunner.class, "exit", type);
		}
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.addInstrumentedClass("com.zenririo.wifiplus.ui.base.ExitClickListener")
				.doNotAcquireClass(ExitTrapRunner.class.getName()).build();
	}
}
