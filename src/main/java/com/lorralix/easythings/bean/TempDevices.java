/*
 * Shared DeviceBean store with the same list-plus-map design as Devices. Single adds write to both
 * the list and a map keyed by mesh address. delete and clear update both. Reflective lookups lock
 * on the instance, while getByMeshAddress2 reads the map directly. This class has no setData or
 * map setter.
 */
package com.lorralix.easythings.bean;

import java.util.HashMap;
import java.util.Map;

/**************
 * 使用单例模式的数据类
 * 使用 DataStorageImpl<E> 基类自行操作数据
 **/

public class TempDevices extends DataStorageImpl<DeviceBean> {

    private static TempDevices mThis;

    private Map<Integer, DeviceBean> mMap = new HashMap<>();

    private TempDevices() {

    }

    public static TempDevices getInstance() {

        if (mThis == null) {
            mThis = new TempDevices();
        }

        return mThis;
    }

    @Override
    public void add(DeviceBean item) {

        super.add(item);
        // A repeated mesh address overwrites the earlier map entry.
        mMap.put(item.getMeshAddress(), item);
    }

    /**************
     * 删除数据
     *
     **/
    public void delete(DeviceBean deviceBean) {

        mMap.remove(deviceBean.getMeshAddress());
        // The break after removing the first match keeps iteration from continuing over the
        // modified list.
        for (DeviceBean temp: data){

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

    public Map<Integer, DeviceBean> getMap() {
        return mMap;
    }


    @Override
    public void clear() {
        super.clear();
        mMap.clear();
    }

}
