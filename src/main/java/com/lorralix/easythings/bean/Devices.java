/*
 * Single shared store of DeviceBean that keeps the inherited list alongside a map keyed by mesh
 * address. Single adds and list adds write to both. contains(int) and getByMeshAddress scan the
 * list reflectively on the public field "meshAddress" while holding the instance lock.
 * getByMeshAddress2 reads the map directly. delete and clear empty both.
 */
package com.lorralix.easythings.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**************
 * 使用单例模式的数据类
 * 使用 DataStorageImpl<E> 基类自行操作数据
 **/

public class Devices extends DataStorageImpl<DeviceBean> {

    private static Devices mThis;

    private Map<Integer, DeviceBean> mMap = new HashMap<>();

    private Devices() {

    }

    public static Devices getInstance() {

        if (mThis == null) {
            mThis = new Devices();
        }

        return mThis;
    }

    public void setData(List<DeviceBean> devices) {

        this.data = devices;
    }

    @Override
    public void add(DeviceBean item) {

        super.add(item);
        // The map entry is written even when the list already held an equal item, and a repeated
        // mesh address replaces the earlier map entry.
        mMap.put(item.getMeshAddress(), item);
    }

    @Override
    public void add(List<DeviceBean> list) {
        super.add(list);
        for (DeviceBean temp : list) {
            mMap.put(temp.getMeshAddress(), temp);
        }
    }

    /**************
     * 删除数据
     *
     **/
    public void delete(DeviceBean deviceBean) {

        mMap.remove(deviceBean.getMeshAddress());
        // Stopping right after the remove avoids continuing an iterator over a list that has just
        // changed.
        for (DeviceBean temp : data){

            if (deviceBean.getMeshAddress() == temp.getMeshAddress()){
                data.remove(temp);
                break;
            }
        }


    }

    /***************
     * 通过meshAddress判断是否包含相同的数据
     **/
    public boolean contains(int meshAddress) {

        synchronized (this) {
            return contains("meshAddress", meshAddress);
        }

    }

    /***********
     * 通过 messhAddress 查找相应的 deviceBean
     *
     **/
    public DeviceBean getByMeshAddress(int meshAddress) {

        synchronized (this) {
            return get("meshAddress", meshAddress);
        }
    }

    public DeviceBean getByMeshAddress2(int meshAddress) {

        return mMap.get(meshAddress);
    }

    /**
     * Returns the live map, so callers' changes alter this store.
     */
    public Map<Integer, DeviceBean> getMap() {
        return mMap;
    }

    public void setmMap(Map<Integer, DeviceBean> mMap) {
        this.mMap = mMap;
    }

    @Override
    public void clear() {
        super.clear();
        mMap.clear();
    }

}
