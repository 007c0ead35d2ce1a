/*
 * Dispatches push-service actions, each with an optional Bundle, through one shared instance
 * obtained from a(). The two public entry points log the call, run a one-time setup that stores
 * the application context, and then either start PushService with the action or hand a task of
 * class n to cn.jiguang.b.f.d.a().a(...). access$3400 matches an action against entries of the z
 * string table and calls the matching routine on cn.jiguang.b.b.e or Protocol.SendData. Several
 * branches read cn.jiguang.b.b.g.a_3, which is shared with those classes.
 */
package cn.jiguang.b.d;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.service.Protocol;
import cn.jpush.android.service.PushService;

public final class m
{

	/**
	 * Lock object for the second, synchronized null check in a().
	 */
	private static final Object c = new Object();
	/**
	 * Volatile so a thread that sees a non-null instance also sees it fully constructed.
	 */
	private static volatile m d_3 = null;
	static final String[] z;
	Context b_3;
	/**
	 * Set once a(Context) has run, so later calls skip the setup.
	 */
	private boolean a;
	boolean f;
	private boolean e_3;

	static {
		// String table, decoded once by XOR with a repeating five-character key
		String[] encoded = new String[] {
			"", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			do {
				int key;
				// The key cycles with position modulo 5, so positions 1 and 6 of a string use the
				// same key.
				switch (position % 5) {
					case 0:
						key = 51;
						break;
					case 1:
						key = 105;
						break;
					case 2:
						key = 2;
						break;
					case 3:
						key = 37;
						break;
					default:
						key = 107;
						break;
				}
				chars[position] = (char) (key ^ chars[position]);
				position++;
			} while (position < chars.length);
			// Interning makes equal decoded strings share one instance; z is filled once, at class
			// load.
			decoded[index] = new String(chars).intern();
		}
		z = decoded;
	}

	/**
	 * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
	 * locked check stops two threads from each creating one.
	 */
	public static m a() {
		if (d_3 == null) {
			synchronized (c) {
				if (d_3 == null) {
					d_3 = new m();
				}
			}
		}
		return d_3;
	}

	private void a(Context context) {
		if (!this.a) {
			this.b_3 = context.getApplicationContext();
			// When this result is false, the static field cn.jiguang.b.b.b.a is reset to 0 below.
			this.e_3 = cn.jiguang.e.a_2.p(context);
			if (!this.e_3)
			{
				cn.jiguang.b.b.b.a = 0;
			}
			String name = cn.jiguang.b.b.b.b(this.b_3);
			String packageName = this.b_3.getPackageName();
			// f is true only when both strings are non-null and the package name equals the value
			// returned by cn.jiguang.b.b.b.b.
			this.f = ((name != null) && (packageName != null) && (this.b_3
			.getPackageName().equals(name)));
			this.a = true;
		}
	}

	// Routes a service action to the handler that matches it
	static void access$3400(m dispatcher, String action, Bundle bundle) {
		cn.jiguang.c.d.c(z[9], z[15] + action + z[4] + bundle);
		// Runs with the stored application context before any action is matched.
		cn.jiguang.b.b.e.a().a(dispatcher.b_3);
		if (action.equals(z[11])) {
			// While g.a_3 holds 0, this action only triggers e.f(); the send action below does the
			// same instead of sending.
			if (cn.jiguang.b.b.g.a_3.get() == 0L) {
				cn.jiguang.b.b.e.a().f();
			}
		} else if (action.equals(z[8])) {
			if (cn.jiguang.b.b.g.a_3.get() == 0L) {
				cn.jiguang.b.b.e.a().f();
			} else {
				// The byte array is passed through b.a(..., 1) first, and the current g.a_3 value
				// goes to SendData as its first argument.
				byte[] data = cn.jiguang.b.e.a.a.b.a(bundle.getByteArray(z[12]), 1);
				int option = bundle.getInt(z[5]);
				Protocol.SendData(cn.jiguang.b.b.g.a_3.get(), data, option);
			}
		} else if (z[0].equals(action)) {
			cn.jiguang.b.b.e.a().b(bundle);
		} else if (z[7].equals(action)) {
			cn.jiguang.b.b.e.a().a(bundle);
		} else if (action.equals(z[14])) {
			String argument = bundle.getString(z[3]);
			b.a();
			b.a(dispatcher.b_3, argument, cn.jiguang.b.b.g.a_3.get(), bundle, cn.jiguang.b.b.e.a().b());
		} else if (action.equals(z[6])) {
			String argument = bundle.getString(z[3]);
			cn.jiguang.b.b.e.a().a(argument, bundle, cn.jiguang.b.a.d.i(dispatcher.b_3));
		} else if (action.equals(z[10])) {
			String argument = bundle.getString(z[3]);
			cn.jiguang.b.b.e manager = cn.jiguang.b.b.e.a();
			cn.jiguang.b.a.d.i(dispatcher.b_3);
			manager.a(argument, bundle);
		} else if (action.equals(z[13])) {
			byte[] data = bundle.getByteArray(z[12]);
			int option = bundle.getInt(z[1]);
			String argument = bundle.getString(z[3]);
			cn.jiguang.b.b.e.a();
			cn.jiguang.b.b.e.a(data, argument, option);
		} else {
			cn.jiguang.c.d.g(z[9], z[2] + action);
		}
	}

	static boolean access$3600(m dispatcher, Context context, String action, Bundle bundle) {
		return c(context, action, bundle);
	}

	/**
	 * Returns true only when startService returned without throwing; a SecurityException and any
	 * other Throwable are both caught, and their messages are passed to cn.jiguang.c.d.h with
	 * different prefixes.
	 */
	static boolean c(Context context, String action, Bundle bundle) {
		boolean bool = false;
		try {
			Intent intent = new Intent(context, PushService.class);
			intent.setAction(action);
			// A null bundle starts the service with no extras.
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			context.startService(intent);
			bool = true;
		} catch (SecurityException localSecurityException) {
			cn.jiguang.c.d.h(z[9], z[19] + localSecurityException.getMessage());
		}
		catch (Throwable localThrowable) {
			cn.jiguang.c.d.h(z[9], z[18] + localThrowable
			.getMessage());
		}
		return bool;
	}

	public final void a(Context context, String action, Bundle bundle)
	{
		cn.jiguang.c.d.c(z[9],
		z[17] + action + z[4] +
		(bundle == null ? z[16] : bundle.toString()));
		a(context);
		// Covers an instance whose setup ran earlier but whose context field is still null.
		if (this.b_3 == null) {
			this.b_3 = context.getApplicationContext();
		}
		// The task gets this instance, the caller's context, the action, the bundle and the flag
		// 1.
		cn.jiguang.b.f.d.a().a(new n(this, context, action, bundle, 1));
	}

	public final void b(Context context, String action, Bundle bundle)
	{
		cn.jiguang.c.d.c(z[9],
		z[21] + action + z[4] +
		(bundle == null ? z[16] : bundle.toString()));
		// Nothing is queued or started unless JCoreInterface.init reports success.
		if (!JCoreInterface.init(context, false)) {
			cn.jiguang.c.d.g(z[9], z[22]);
			return;
		}
		a(context);
		if (context == null) {
			cn.jiguang.c.d.g(z[9], z[20]);
			return;
		}
		// If cn.jiguang.b.b.b.c() is false, the work is deferred as an n task with flag 0;
		// otherwise the service is started on the calling thread and the boolean result is
		// ignored.
		if (!cn.jiguang.b.b.b.c()) {
			cn.jiguang.b.f.d.a().a(new n(this, context, action, bundle, 0));
		} else {
			c(context, action, bundle);
		}
	}
}
