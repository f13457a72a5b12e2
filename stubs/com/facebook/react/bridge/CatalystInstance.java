/*
 * Stand-in for React Native's bridge, with the JavaScript side's view of it: modules found by
 * name, methods called with a Promise or Callback, the events that native code emitted and the
 * application that was started. Values cross it as plain maps, lists, strings and numbers, as JSON
 * crosses the real bridge.
 */
package com.facebook.react.bridge;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;

public class CatalystInstance {
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    /** What native code emitted, as {eventName, data}, in order. */
    public final BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();
    public String runningApplication;
    public Object initialProps;

    public CatalystInstance(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            mModules.put(module.getName(), module);
        }
    }

    public NativeModule getNativeModule(String name) {
        return mModules.get(name);
    }

    /** Calls a module's method as JavaScript does; the future gets what its Promise or Callback was given. */
    public CompletableFuture<Object> callFunction(String module, String method, Object... args) {
        NativeModule nativeModule = mModules.get(module);
        for (Method javaMethod : nativeModule.getClass().getMethods()) {
            if (!javaMethod.getName().equals(method) || !javaMethod.isAnnotationPresent(ReactMethod.class)) {
                continue;
            }
            CompletableFuture<Object> result = new CompletableFuture<>();
            Class<?>[] types = javaMethod.getParameterTypes();
            Object[] values = new Object[types.length];
            boolean answers = false;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == Promise.class) {
                    values[i] = (Promise) value -> result.complete(toJS(value));
                    answers = true;
                } else if (types[i] == Callback.class) {
                    values[i] = (Callback) callbackArgs -> {
                        List<Object> list = new ArrayList<>();
                        for (Object arg : callbackArgs) {
                            list.add(toJS(arg));
                        }
                        result.complete(list);
                    };
                    answers = true;
                } else {
                    values[i] = fromJS(args[i]);
                }
            }
            try {
                javaMethod.invoke(nativeModule, values);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (!answers) {
                result.complete(null);
            }
            return result;
        }
        throw new IllegalArgumentException("No method " + module + "." + method);
    }

    <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // The event is queued for JavaScript; nothing calls back into Java on this stack.
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, emit, args) -> {
                    // Any method called on the proxy is taken as emit(name, data), so its name and
                    // any further arguments are dropped. React Native instead sends the method
                    // name and all its arguments to JavaScript.
                    events.add(new Object[]{args[0], toJS(args[1])});
                    return null;
                }));
    }

    /**
     * React Native starts the component by calling AppRegistry.runApplication in JavaScript; this
     * stub only records the key and the props and logs them.
     */
    public void runApplication(String appKey, WritableMap launchOptions) {
        runningApplication = appKey;
        initialProps = toJS(launchOptions);
        Map<String, Object> appParams = new LinkedHashMap<>();
        if (initialProps != null) {
            appParams.put("initialProps", initialProps);
        }
        Log.i("ReactNative", "Running application " + appKey + " with appParams: " + appParams);
    }

    private static Object toJS(Object value) {
        if (value instanceof WritableNativeMap) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((WritableNativeMap) value).mValues.entrySet()) {
                map.put(entry.getKey(), toJS(entry.getValue()));
            }
            return map;
        }
        if (value instanceof WritableNativeArray) {
            List<Object> list = new ArrayList<>();
            for (Object item : ((WritableNativeArray) value).mValues) {
                list.add(toJS(item));
            }
            return list;
        }
        return value;
    }

    private static Object fromJS(Object value) {
        if (value instanceof Map) {
            WritableNativeMap map = new WritableNativeMap();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.mValues.put((String) entry.getKey(), fromJS(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            WritableNativeArray array = new WritableNativeArray();
            for (Object item : (List<?>) value) {
                array.mValues.add(fromJS(item));
            }
            return array;
        }
        return value;
    }
}
