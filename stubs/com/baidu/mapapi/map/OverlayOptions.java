// Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map): what is put on a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
