package com.ixronia.dreamstock.factory;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.fragment.BaseFragment;
import com.ixronia.dreamstock.fragment.CommunityFragment_337;
import com.ixronia.dreamstock.fragment.JueceFragment;
import com.ixronia.dreamstock.fragment.LiveFragment_336;
import com.ixronia.dreamstock.fragment.MessageFragment;
import com.ixronia.dreamstock.fragment.MineFragment;

/**
 * 显示fragment工厂
 * 通过fragment编号获取不同的fragment
 * 这个工厂的目的是,保存下来已经显示的fragment,再度出现的不重新建立,只是进行显示和隐藏
 * 全部隐藏是在Fragment的切换是发生的
 *
 */
public class ShowFragmentFactory {

	/**
	 * One cached instance per screen, kept across calls; null means that screen has not yet been
	 * added to any container.
	 */
	public static MessageFragment messaFragment;
	public static LiveFragment_336 fragment3;// LiveFragment_336
	public static JueceFragment fragment4;// JueceFragment
	public static MineFragment fragment5;// MineFragment
	public static CommunityFragment_337 fragment6;//CommunityFragment_337论坛

	/**
	 * Hides every cached screen, then adds the requested one to container mid on first use or
	 * shows it later. An unknown number leaves all screens hidden but still commits.
	 */
	public static void ShowFragment(int fragmentNum, FragmentManager fm,
			int mid) {
		FragmentTransaction ft = fm.beginTransaction();// 开启事务
		// Runs before the add or show, so only the selected screen stays visible; a screen created
		// in this call is skipped because its field is still null here.
		hideFragments(ft);// 隐藏所有的Fragment
		switch (fragmentNum) {
		case ProjectConfig.market_num:

			if (messaFragment == null) {// 没有在上下文管理器初始化过就去初始化
				messaFragment = new MessageFragment();
				ft.add(mid, messaFragment);
			} else {
				ft.show(messaFragment);// 显示messaFragment
			}
			break;
		case ProjectConfig.live_num:

			if (fragment3 == null) {// 没有在上下文管理器初始化过就去初始化
				fragment3 = new LiveFragment_336();
				ft.add(mid, fragment3);
			} else {
				ft.show(fragment3);// 显示Fragment
			}
			break;
		case ProjectConfig.hot_num:
			if (fragment4 == null) {// 没有在上下文管理器初始化过就去初始化
				fragment4 = new JueceFragment();
				ft.add(mid, fragment4);
			} else {
				ft.show(fragment4);// 显示Fragment
			}
			break;
		// 1016 shares the JueceFragment instance with 1014. An existing one is also moved to page
		// 0; a new one starts on curentlay, which is 0 in a new instance.
		case ProjectConfig.super_num: {
			if (fragment4 == null) {// 没有在上下文管理器初始化过就去初始化
				fragment4 = new JueceFragment();
				ft.add(mid, fragment4);
			} else {
				ft.show(fragment4);// 显示Fragment
				fragment4.setpager(0);
			}
			break;
		}
		case ProjectConfig.she_qu: {
			if (fragment6 == null) {// 没有在上下文管理器初始化过就去初始化
				fragment6 = new CommunityFragment_337();
				ft.add(mid, fragment6);
			} else {
				ft.show(fragment6);// 显示Fragment
			}
			break;
		}
			
		case ProjectConfig.mine_num:
			if (fragment5 == null) {// 没有在上下文管理器初始化过就去初始化
				fragment5 = new MineFragment();
				ft.add(mid, fragment5);
			} else {
				ft.show(fragment5);// 显示Fragment
			}
			break;


			}

		// Allows committing after the host has saved its state without throwing, at the cost of
		// the change possibly being lost on restore.
		ft.commitAllowingStateLoss();
	}

	/**
	 * @作用: 隐藏所有Fragment
	 * @param ft
	 */
	private static void hideFragments(FragmentTransaction ft) {

		if (messaFragment != null) {
			ft.hide(messaFragment);
		}
		if (fragment3 != null) {
			ft.hide(fragment3);
		}
		if (fragment4 != null) {
			ft.hide(fragment4);
		}
		if (fragment5 != null) {
			ft.hide(fragment5);
		}
		if(fragment6 != null){
			ft.hide(fragment6);
		}

	}

	/**
	 * Returns the cached screen, or null if it was never created or the number is not mapped here
	 * (1016 included).
	 */
	public static BaseFragment getFragment(int fragmentNum) {
		BaseFragment fragment = null;
		if (fragmentNum == ProjectConfig.market_num) {
			fragment = messaFragment;
		} else if (fragmentNum == ProjectConfig.live_num) {
			fragment = fragment3;
		} else if (fragmentNum == ProjectConfig.hot_num) {
			fragment = fragment4;
		} else if(fragmentNum == ProjectConfig.she_qu){
			fragment = fragment6;
		}else if (fragmentNum == ProjectConfig.mine_num) {
			fragment = fragment5;
		} 
		return fragment;
	}
}
