// Stand-in for the TradPlus SDK's repackaged fastjson parser Feature; names match com.alibaba.fastjson.parser.Feature.
package com.tradplus.ads.common.serialization.parser;

/**
 * Only OrderedField is declared, unlike fastjson's Feature, which has many more constants.
 */
public enum Feature {
    OrderedField
}
