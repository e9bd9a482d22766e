/*
 * Serves ViewPager2 pages from fragments stored through addFragment. addFragment sends no change
 * notification, so pages added after attaching are not announced.
 */
package com.cyteza.easytouchind.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.ArrayList

class ViewPagerAdapter2(private val activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val mFragmentList = ArrayList<Fragment>()
    private val mFragmentTitleList = ArrayList<String>()

    override fun getItemCount(): Int = mFragmentList.size

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance itself; getItemCount keeps position within the list.
        return mFragmentList[position]
    }

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }
}
