// Stand-in for the 4399 recharge SDK's order, which the delivery notice carries; the game reads
// none of it.
package cn.m4399.recharge;

public class RechargeOrder {
}
