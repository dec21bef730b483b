package com.melvevio.games.headless;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.graphics.GL20;

/**
 * Stand-in for the renderer in headless runs: a GL20 that draws nothing. It answers the status
 * queries that libGDX checks (shaders compile, programs link, names are generated), so the real
 * SpriteBatch, Texture, BitmapFont and Stage code runs without a GPU.
 */
public final class HeadlessGL {

	private HeadlessGL() {
	}

	public static GL20 create() {
		final int[] names = { 0 };
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						((IntBuffer) args[2]).put(0, 1);
						return null;
					}
					if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
						IntBuffer buffer = (IntBuffer) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) buffer.put(buffer.position() + i, ++names[0]);
						return null;
					}
					if (name.startsWith("glGen") || name.startsWith("glCreate")) return ++names[0];
					Class<?> type = method.getReturnType();
					if (type == String.class) return "";
					if (type == boolean.class) return false;
					if (type == int.class) return 0;
					if (type == float.class) return 0f;
					return null;
				});
	}
}
