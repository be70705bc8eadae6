package com.renmenia.service;

/**
 * The MBean AllInterface:type=control. JMX takes a standard MBean only from a class named after
 * its interface, GMServiceImplMBean; the calls keep AllInterface's bodies.
 */
public class GMServiceImpl extends AllInterface {
}
