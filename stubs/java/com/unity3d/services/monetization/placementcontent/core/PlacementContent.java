// Stand-in for Unity Ads 3.x (com.unity3d.ads:unity-ads): the content of a placement.
package com.unity3d.services.monetization.placementcontent.core;

public class PlacementContent {
}
