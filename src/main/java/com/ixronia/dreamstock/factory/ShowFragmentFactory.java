/*
 * Switches the visible main-section fragment inside one container, creating each fragment once and
 * reusing it afterwards. ShowFragment opens a transaction, hides every fragment created so far
 * through hideFragments, then either adds a new instance to the container or shows the existing
 * one, and commits. The instances live in static fields shared by the whole process, so
 * getFragment returns whatever was last created for a number, or null if that section has never
 * been shown. hot_num and super_num share jueceFragment, and only super_num moves an existing one
 * back to page 0.
 */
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
	 * Static, so these survive the activity that created them; a null field is what makes
	 * ShowFragment create and add a fresh instance.
	 */
	public static MessageFragment messaFragment;
	public static LiveFragment_336 liveFragment;// LiveFragment_336
	public static JueceFragment jueceFragment;// JueceFragment
	public static MineFragment mineFragment;// MineFragment
	public static CommunityFragment_337 communityFragment;//CommunityFragment_337论坛

	/**
	 * fragmentNum picks the section from ProjectConfig and mid is the id of the container view
	 * that new fragments are added to.
	 */
	public static void ShowFragment(int fragmentNum, FragmentManager fm,
			int mid) {
		FragmentTransaction ft = fm.beginTransaction();// 开启事务
		// Hiding everything first leaves only the chosen fragment visible once the transaction
		// commits.
		hideFragments(ft);// 隐藏所有的Fragment
		// A number with no case only hides every existing fragment, so the container ends up
		// showing none of them.
		switch (fragmentNum) {
		case ProjectConfig.market_num:

			// A newly added fragment is visible by default, so only the reuse branch needs show.
			if (messaFragment == null) {// 没有在上下文管理器初始化过就去初始化
				messaFragment = new MessageFragment();
				ft.add(mid, messaFragment);
			} else {
				ft.show(messaFragment);// 显示messaFragment
			}
			break;
		case ProjectConfig.live_num:

			if (liveFragment == null) {// 没有在上下文管理器初始化过就去初始化
				liveFragment = new LiveFragment_336();
				ft.add(mid, liveFragment);
			} else {
				ft.show(liveFragment);// 显示Fragment
			}
			break;
		case ProjectConfig.hot_num:
			if (jueceFragment == null) {// 没有在上下文管理器初始化过就去初始化
				jueceFragment = new JueceFragment();
				ft.add(mid, jueceFragment);
			} else {
				ft.show(jueceFragment);// 显示Fragment
			}
			break;
		// Same instance as hot_num; a brand-new one starts at its own curentlay, which begins at
		// 0.
		case ProjectConfig.super_num: {
			if (jueceFragment == null) {// 没有在上下文管理器初始化过就去初始化
				jueceFragment = new JueceFragment();
				ft.add(mid, jueceFragment);
			} else {
				ft.show(jueceFragment);// 显示Fragment
				// Called before the commit, which works because an existing instance already has
				// its pager view.
				jueceFragment.setpager(0);
			}
			break;
		}
		case ProjectConfig.she_qu: {
			if (communityFragment == null) {// 没有在上下文管理器初始化过就去初始化
				communityFragment = new CommunityFragment_337();
				ft.add(mid, communityFragment);
			} else {
				ft.show(communityFragment);// 显示Fragment
			}
			break;
		}
			
		case ProjectConfig.mine_num:
			if (mineFragment == null) {// 没有在上下文管理器初始化过就去初始化
				mineFragment = new MineFragment();
				ft.add(mid, mineFragment);
			} else {
				ft.show(mineFragment);// 显示Fragment
			}
			break;


			}

		// Unlike commit, this does not throw after the activity has saved its state, but the
		// change may then be lost when state is restored.
		ft.commitAllowingStateLoss();
	}

	/**
	 * @作用: 隐藏所有Fragment
	 * @param ft
	 */
	private static void hideFragments(FragmentTransaction ft) {

		// Each null check skips a section that has never been shown, so nothing is hidden that was
		// never added.
		if (messaFragment != null) {
			ft.hide(messaFragment);
		}
		if (liveFragment != null) {
			ft.hide(liveFragment);
		}
		if (jueceFragment != null) {
			ft.hide(jueceFragment);
		}
		if (mineFragment != null) {
			ft.hide(mineFragment);
		}
		if(communityFragment != null){
			ft.hide(communityFragment);
		}

	}

	/**
	 * Has no branch for super_num, and switch cases are distinct constants, so that number and any
	 * unknown one return null.
	 */
	public static BaseFragment getFragment(int fragmentNum) {
		BaseFragment fragment = null;
		if (fragmentNum == ProjectConfig.market_num) {
			fragment = messaFragment;
		} else if (fragmentNum == ProjectConfig.live_num) {
			fragment = liveFragment;
		} else if (fragmentNum == ProjectConfig.hot_num) {
			fragment = jueceFragment;
		} else if(fragmentNum == ProjectConfig.she_qu){
			fragment = communityFragment;
		}else if (fragmentNum == ProjectConfig.mine_num) {
			fragment = mineFragment;
		} 
		return fragment;
	}
}
