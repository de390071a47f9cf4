package us.zoom.zmsg.dataflow

/** Makes the bean of a data item; null leaves the item out of the list. */
interface BeanFactory<Key, Raw : RawData<Key>, Bean : ListBean<Key, Raw>> {
    fun createBean(data: Raw): Bean?

    fun onBeanReused(bean: Bean) {}
}
