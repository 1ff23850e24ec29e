// Stand-in for the autoimageslider library (not served by the registry): the page transitions it names.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
