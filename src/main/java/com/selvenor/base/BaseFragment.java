/*
 * Base class for support-library fragments. Each overridden lifecycle and menu callback defers to
 * the superclass and passes a message to LogUtil.i naming the subclass and the callback.
 * onCreateView inflates the layout id from getRootView. onViewCreated then runs initView, initData
 * and setListener in that order against the inflated root. The class also implements
 * View.OnClickListener with an empty onClick, offers a typed view lookup and a back-press hook
 * that returns false, and has startActivity overloads that launch an activity by class and apply a
 * custom transition.
 */
package com.selvenor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.R;
import com.selvenor.log.LogUtil;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)");
        // A layout id of 0 means no layout, so the default from super is used. The layout is
        // inflated against the container for its layout params, but not attached to it.
        return getRootView() == 0 ? super.onCreateView(inflater, container, savedInstanceState) : inflater.inflate(getRootView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onViewCreated(View view, Bundle savedInstanceState)");
        // Subclasses can rely on this order: initView, then initData, then setListener. The order
        // repeats on every view creation, so when the view is destroyed and recreated, all three
        // hooks run again on the new root and must not assume one-time setup.
        initView(view);
        initData();
        setListener();
    }

    /**
     * Subclasses return a layout resource id here. With the default 0, onCreateView falls back to
     * the support Fragment default, which returns null. The fragment then has no view, so
     * onViewCreated, and with it the three init hooks, is not called.
     */
    protected int getRootView(){
        return 0;
    }

    /**
     * Receives the same root view that onCreateView returned and onViewCreated was given.
     */
    protected abstract void initView(View root);

    protected abstract void initData();

    protected abstract void setListener();

    /**
     * T is inferred from the assignment target, so callers need no cast. A wrong target type fails
     * with ClassCastException at the caller. An id that is not found yields null.
     */
    public <T extends View> T findViewByID(View root,int resID){
        return root.findViewById(resID);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onResume()");
        // Unlike the other log lines, this one uses the full class name with its package, to
        // identify the fragment now on screen.
        LogUtil.i("当前界面fragment = "+getClass().getName());
    }

    /**
     * Always returns false in this class, and nothing here calls it. A subclass overrides it to
     * report back-press handling to whatever caller consults it.
     */
    public boolean onInterceptBackPressedEvent(){
        return false;
    }

    /**
     * Left empty so subclasses that register this fragment as a click listener override it only
     * when needed. Otherwise clicks are ignored.
     */
    public void onClick(View v){

    }

    /**
     * Delegates with null extras, so the Intent carries no extras.
     */
    public void startActivity(Class<?> cls){
        startActivity(cls,null);
    }

    public void startActivity(Class<?> cls,Bundle extras){
        Intent intent = new Intent();
        // Requires the fragment to be attached. getActivity() is null before onAttach and after
        // onDetach, and then this call and the transition call below throw NullPointerException.
        intent.setClass(getActivity(), cls);
        if(extras != null){
            intent.putExtras(extras);
        }
        // Resolves to Fragment.startActivity(Intent) by parameter type, not to the overloads in
        // this class.
        startActivity(intent);
        // Must follow startActivity directly to replace the default animation for this launch.
        getActivity().overridePendingTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onActivityResult(int requestCode, int resultCode, Intent data)");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onStart()");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onSaveInstanceState(Bundle outState)");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onConfigurationChanged(Configuration newConfig)");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Logs before calling super, then returns super's result, so an item not handled here is
        // still offered to the other handlers.
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onContextItemSelected(MenuItem item)");
        return super.onContextItemSelected(item);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onAttachFragment(Fragment childFragment)");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onAttach(Context context)");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onAttach(Activity activity)");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onCreate(@Nullable Bundle savedInstanceState)");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onHiddenChanged(boolean hidden)");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->setUserVisibleHint(boolean isVisibleToUser)");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onStop()");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onLowMemory()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onDetach()");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onCreateOptionsMenu(Menu menu, MenuInflater inflater)");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onPrepareOptionsMenu(Menu menu)");
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onDestroyOptionsMenu()");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onOptionsItemSelected(MenuItem item)");
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onOptionsMenuClosed(Menu menu)");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)");
    }

    @Override
    public void registerForContextMenu(View view) {
        super.registerForContextMenu(view);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->registerForContextMenu(View view)");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.i("生命周期fragment="+getClass().getSimpleName()+"-->onActivityCreated(@Nullable Bundle savedInstanceState)");
    }
}
