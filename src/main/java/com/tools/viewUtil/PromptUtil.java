/*
 * Shows short or long toasts and a two-button dialog through the MyToast and MyDialog widgets,
 * taking the text either as strings or as resource ids. Each method returns quietly when the
 * context is null, and the string toasts also skip messages that StringUtil.isEmptyString reports
 * as empty. Each dialog method builds a MyDialog and shows it, then sets the title, content,
 * button texts, cancelability and click listener. Only the overload with a numeric title and
 * string content returns the dialog to its caller.
 */
package com.tools.viewUtil;

import android.content.Context;
import android.widget.Toast;

import com.tools.common.StringUtil;
import com.tools.widgets.MyDialog;
import com.tools.widgets.MyDialogListener;
import com.tools.widgets.MyToast;

/**
 * 提示工具类
 */
public class PromptUtil {

	/**
	 * 显示短消息
	 * @param c 上下文
	 * @param msg 消息内容
     */
	public static void showToastShort(Context c, String msg) {
		// Callers can pass an optional message directly; an empty one simply produces no toast.
		if (c == null || StringUtil.isEmptyString(msg)) {
			return;
		}
		MyToast.makeText(c, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToastShortId(Context c, int msgId) {
		// Only the context is checked here, because an int id cannot be null.
		if (c == null) {
			return;
		}
		MyToast.makeText(c, msgId, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 显示长消息
	 * @param c 上下文
	 * @param msg 消息内容
     */
	public static void showToastLong(Context c, String msg) {
		if (c == null || StringUtil.isEmptyString(msg)) {
			return;
		}
		MyToast.makeText(c, msg, Toast.LENGTH_LONG).show();
	}

	public static void showToastLongId(Context c, int msgId) {
		if (c == null) {
			return;
		}
		MyToast.makeText(c, msgId, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示自定义弹窗
	 * @param context 上下文
	 * @param title	标题
	 * @param content 内容
	 * @param p_btn 第一个按钮文字
	 * @param n_btn 第二个按钮文字
	 * @param cancleable 窗口是否可以取消
	 * @param listener 回调接口
	 */
	public static void showDialog(Context context, String title, String content,
								  String p_btn, String n_btn,
								  boolean cancleable, MyDialogListener listener){
		if (context == null) {
			return;
		}
		MyDialog dialog = new MyDialog(context);
		// show() runs before the setters, so every setter below acts on a dialog that is already
		// on screen.
		dialog.show();
		dialog.setTitle(title);
		dialog.setContent(content);
		dialog.setButtonText(p_btn, n_btn);
		dialog.setCancle(cancleable);
		dialog.setClick(listener);
	}

	/**
	 * Follows the same sequence as showDialog, with every text given as a resource id.
	 */
	public static void showDialogById(Context context, int titleId, int contentId,
									  int p_btnId, int n_btnId,
									  boolean cancleable, MyDialogListener listener){
		if (context == null) {
			return;
		}
		MyDialog dialog = new MyDialog(context);
		dialog.show();
		dialog.setTitle(titleId);
		dialog.setContent(contentId);
		dialog.setButtonText(p_btnId, n_btnId);
		dialog.setCancle(cancleable);
		dialog.setClick(listener);
	}

	/**
	 * Returns the dialog so the caller can keep a handle to it; null means nothing was shown
	 * because the context was null.
	 */
	public static MyDialog showDialogById(Context context, int titleId, String content,
									  int p_btnId, int n_btnId,
									  boolean cancleable, MyDialogListener listener){
		if (context == null) {
			return null;
		}
		MyDialog dialog = new MyDialog(context);
		dialog.show();
		dialog.setTitle(titleId);
		dialog.setContent(content);
		dialog.setButtonText(p_btnId, n_btnId);
		dialog.setCancle(cancleable);
		dialog.setClick(listener);
		return dialog;
	}

	/**
	 * Takes the title and content as strings and the button labels as resource ids; unlike the
	 * overload above, it returns nothing.
	 */
	public static void showDialogById(Context context, String title, String content,
									  int p_btnId, int n_btnId,
									  boolean cancleable, MyDialogListener listener){
		if (context == null) {
			return ;
		}
		MyDialog dialog = new MyDialog(context);
		dialog.show();
		dialog.setTitle(title);
		dialog.setContent(content);
		dialog.setButtonText(p_btnId, n_btnId);
		dialog.setCancle(cancleable);
		dialog.setClick(listener);
	}
}
