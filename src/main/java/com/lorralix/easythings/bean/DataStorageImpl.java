/*
 * Keeps items in one ArrayList, the data field, which subclasses may read or replace.
 * Equality-based adds skip items already present. Field-based lookups read a public field by
 * reflection and compare its value with equals.
 */
package com.lorralix.easythings.bean;

import java.util.ArrayList;
import java.util.List;

public abstract class DataStorageImpl<E> implements DataStorage<E> {

    protected List<E> data = new ArrayList<>();

    /**
     * Duplicates are judged by equals, so a distinct but equal object is not added.
     */
    @Override
    public void add(E item) {

        if (!contains(item)) {
            data.add(item);
        }
    }

    @Override
    public void add(E item, int position) {

        if (!contains(item)) {
            data.add(0, item);
        }
    }

    /**
     * No duplicate check here, unlike the single-item add.
     */
    @Override
    public void add(List<E> list) {
        data.addAll(list);
    }

    @Override
    public boolean contains(E item) {
        return data.contains(item);
    }

    /**
     * 根据字段查询是否包含相同的数据
     * mark为比较的字段名
     * target为比较的数据
     * */
    @Override
    public boolean contains(String mark, Object target) {

        // getField only finds public fields, inherited ones included. An element without the field
        // is skipped silently because its exception is swallowed. A primitive field is boxed, so
        // an int field holding 5 equals an Integer target of 5. A null field value never matches.
        for (E temp : data){

            try {

                Object o = temp.getClass().getField(mark).get(temp);
                if (o != null && o.equals(target)){
                    return true;
                }


            } catch (NoSuchFieldException e) {

            } catch (IllegalAccessException e) {

            }catch (IllegalArgumentException e){

            }

        }

        return false;
    }



    /***************
     * 通过mark标示字段的内容
     * */
    @Override
    public E get(String mark, Object target) {

        // Same reflective match as contains, but returns the first matching element, or null when
        // none matches.
        for (E temp : data){

            try {

                Object o = temp.getClass().getField(mark).get(temp);
                if (o != null && o.equals(target)){
                    return temp;
                }


            } catch (NoSuchFieldException e) {

            } catch (IllegalAccessException e) {

            }catch (IllegalArgumentException e){

            }

        }

        return null;
    }

    @Override
    public List<E> get() {
        return data;
    }

    /**
     * Unlike remove(int), this does no range check.
     */
    @Override
    public E get(int position) {
        return data.get(position);
    }

    @Override
    public void remove(int position) {

        // Out-of-range positions are ignored instead of throwing.
        if (position >= 0 && position < data.size()){
            data.remove(position);
        }

    }

    @Override
    public void remove(E item) {
        data.remove(item);
    }

    @Override
    public int size() {
        return data.size();
    }

    @Override
    public boolean isEmpty() {
        return data.isEmpty();
    }


    public void clear() {
        data.clear();
    }
}
