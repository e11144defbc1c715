/*
 * Converts between the app's local device, room and scene beans and the beans sent or received
 * over MQTT, in both directions. Most fields map one to one. Device connection status is split
 * into online and onoff flags on the way out and rebuilt from those flags on the way in. The list
 * and Pub wrapper methods call the single-device converters, so a new device field has to be added
 * to both per-item methods. No method checks for null, so a null list, envelope or state throws
 * NullPointerException.
 */
package com.lorralix.easythings.utils;

import com.lorralix.easythings.MqttBeans.DevicesBean;
import com.lorralix.easythings.MqttBeans.PubDevices;
import com.lorralix.easythings.MqttBeans.PubRooms;
import com.lorralix.easythings.MqttBeans.PubScenes;
import com.lorralix.easythings.MqttBeans.RoomsBean;
import com.lorralix.easythings.MqttBeans.ScenesBean;
import com.lorralix.easythings.MqttBeans.StateBean;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.bean.SceneBean;
import com.telink.bluetooth.light.ConnectionStatus;

import java.util.ArrayList;
import java.util.List;

public class BeanUtils {
    //********************************将device转化为MQTT发送的json所对应的数据********************************
    public static DevicesBean DeviceBeanToDevicesBean(DeviceBean deviceBean){
        // Builds the outbound state from the one ConnectionStatus value plus the brightness and
        // curtain fields.
        DevicesBean devices = new DevicesBean();
        devices.setName(deviceBean.getName());
        devices.setId(deviceBean.getId());
        devices.setAddress(deviceBean.getMeshAddress());
        devices.setDevice_type(deviceBean.getType());
        devices.setSub_device_type(deviceBean.getChildType());
        devices.setMac(deviceBean.getMacAddress());
        StateBean stateBean = new StateBean();
        // Every status except OFFLINE counts as online, so OFF gives online=true and onoff=false.
        stateBean.setOnline(deviceBean.getStatus()!= ConnectionStatus.OFFLINE);
        // Only ON sets onoff; OFF and OFFLINE both send false. OFFLINE therefore goes out as
        // online=false, onoff=false.
        if (deviceBean.getStatus()==ConnectionStatus.ON){
            stateBean.setOnoff(true);
        }else {
            stateBean.setOnoff(false);
        }
        stateBean.setBrightness(deviceBean.getBrightness());
        // The curtain value goes to position, the shutter value goes to tilt, and the curtain
        // status goes to curtain_calibration.
        stateBean.setPosition(deviceBean.getCurtainValue());//窗帘位置
        stateBean.setTilt(deviceBean.getShutterValue());
        stateBean.setCurtain_calibration(deviceBean.getCurtainStatus());
        devices.setState(stateBean);
        return devices;
    }

    /**
     * Returns a new list in input order with one converted entry per device; an empty input gives
     * an empty list.
     */
    public static List<DevicesBean> DeviceBeanListToDevicesBeanList(List<DeviceBean> deviceBeanList){
        List<DevicesBean> devicesBeanList = new ArrayList<>();
        for (DeviceBean deviceBean : deviceBeanList){
            devicesBeanList.add(DeviceBeanToDevicesBean(deviceBean));
        }
        return devicesBeanList;
    }

    /**
     * Wraps the converted list in the PubDevices envelope used for publishing.
     */
    public static PubDevices DeviceBeanListToPubDevices(List<DeviceBean> deviceBeanList){
        List<DevicesBean> devicesBeans = DeviceBeanListToDevicesBeanList(deviceBeanList);
        PubDevices pubDevices = new PubDevices();
        pubDevices.setDevices(devicesBeans);
        return pubDevices;
    }

    //********************************将MQTT接收到的json数据来实例化device********************************
    public static DeviceBean DevicesBeanToDeviceBean(DevicesBean deviceBean){
        // Inverse of DeviceBeanToDevicesBean; the identity, address and type fields map back field
        // for field.
        DeviceBean device = new DeviceBean();
        device.setName(deviceBean.getName());
        device.setId(deviceBean.getId());
        device.setMeshAddress(deviceBean.getAddress());
        device.setMacAddress(deviceBean.getMac());
        device.setType(deviceBean.getDevice_type());
        device.setChildType(deviceBean.getSub_device_type());
        // The state must be present; a message without it throws at the brightness read.
        StateBean stateBean = deviceBean.getState();
        device.setBrightness(stateBean.getBrightness());
        // Online is checked first, so an offline message becomes OFFLINE whatever onoff says.
        // Round trip: ON gives (true,true) and comes back ON. OFF gives (true,false) and comes
        // back OFF. Any other non-OFFLINE status also goes out as (true,false) and comes back as
        // OFF.
        if (stateBean.isOnline()){
            if (stateBean.isOnoff()){
                device.setStatus(ConnectionStatus.ON);
            }else {
                device.setStatus(ConnectionStatus.OFF);
            }
        }else {
            device.setStatus(ConnectionStatus.OFFLINE);
        }
        device.setCurtainValue(stateBean.getPosition());//窗帘位置
        device.setShutterValue(stateBean.getTilt());
        device.setCurtainStatus(stateBean.getCurtain_calibration());
        return device;
    }

    /**
     * Returns a new list in input order; an empty input gives an empty list.
     */
    public static List<DeviceBean> DevicesBeanListToDeviceBeanList(List<DevicesBean> devices){
        List<DeviceBean> deviceBeanList = new ArrayList<>();
        for(DevicesBean devicesBean : devices){
            deviceBeanList.add(DevicesBeanToDeviceBean(devicesBean));
        }
        return deviceBeanList;
    }

    /**
     * Unwraps the envelope; a null device list throws in the loop.
     */
    public static List<DeviceBean> PubDevicesToDeviceBeanList(PubDevices pubDevices){
        List<DevicesBean> devicesBeans = pubDevices.getDevices();
        return DevicesBeanListToDeviceBeanList(devicesBeans);
    }


    //========================Rooms==============================
    public static PubRooms RoomBeanListToPubRooms(List<RoomBean> roomBeanList){
        // The room's mesh address becomes room_id and its id becomes index. The id is narrowed to
        // int, so values outside int range wrap.
        List<RoomsBean> roomBeans = new ArrayList<>();
        for(RoomBean room : roomBeanList){
            RoomsBean r = new RoomsBean();
            r.setRoom_id(room.meshAddress);
            r.setIndex((int)room.getId());
            r.setDefault_image(room.getPic_id());
            r.setName(room.getName());
            r.setIs_on(room.isOn());
            roomBeans.add(r);
        }
        PubRooms pubRooms = new PubRooms();
        pubRooms.setRooms(roomBeans);
        return pubRooms;
    }
    /**
     * Reverses RoomBeanListToPubRooms: index goes back to id and room_id back to the mesh address.
     */
    public static List<RoomBean> PubRoomsToRoomBeanList(PubRooms pubRooms){
        List<RoomsBean> roomsBeanList = pubRooms.getRooms();
        List<RoomBean> roomBeanList = new ArrayList<>();
        for (RoomsBean roomsBean : roomsBeanList){
            RoomBean r = new RoomBean();
            r.setId(roomsBean.getIndex());
            r.setMeshAddress(roomsBean.getRoom_id());
            r.setPic_id(roomsBean.getDefault_image());
            r.setName(roomsBean.getName());
            r.setOn(roomsBean.isIs_on());
            roomBeanList.add(r);
        }
        return roomBeanList;
    }

    //========================Scenes==============================
    public static PubScenes SceneBeanListToPubScenes(List<SceneBean> sceneBeanList){
        // Scenes carry no on/off state; only the address, index, image and name are sent.
        List<ScenesBean> sceneBeans = new ArrayList<>();
        for(SceneBean room : sceneBeanList){
            ScenesBean r = new ScenesBean();
            r.setScene_id(room.getSceneAddress());
            r.setIndex(room.getId());
            r.setDefault_image(room.getPic_id());
            r.setName(room.getName());
            sceneBeans.add(r);
        }
        PubScenes pubScenes = new PubScenes();
        pubScenes.setScenes(sceneBeans);
        return pubScenes;
    }
    /**
     * Despite its name, this takes PubScenes and returns scenes; it overloads the room method by
     * parameter type.
     */
    public static List<SceneBean> PubRoomsToRoomBeanList(PubScenes pubScenes){
        List<ScenesBean> sceneBeanList = pubScenes.getScenes();
        List<SceneBean> sceneBeanList1 = new ArrayList<>();
        for (ScenesBean sceneBean : sceneBeanList){
            SceneBean r = new SceneBean();
            r.setId(sceneBean.getIndex());
            r.setSceneAddress(sceneBean.getScene_id());
            r.setPic_id(sceneBean.getDefault_image());
            r.setName(sceneBean.getName());
            sceneBeanList1.add(r);
        }
        return sceneBeanList1;
    }
}
