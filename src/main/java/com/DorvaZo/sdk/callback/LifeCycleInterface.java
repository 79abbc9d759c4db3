/*
 * Registration points for resume, pause and destroy callbacks; each listener type has a single
 * onCallback(Activity) method.
 */
package com.DorvaZo.sdk.callback;

/**
 * 注册游戏 activity 生命周期的监听
 */
public interface LifeCycleInterface {
	void addResumeListener(LifeCycleResumeListener listener);

	void addPauseListener(LifeCyclePauseListener listener);

	void addDestroyListener(LifeCycleDestroyListener listener);
}
