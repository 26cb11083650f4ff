package ru.yandex.rasp.core.permissions

/**
 * @see PermissionGranter
 */
public interface PermissionActivity {
    /**
     * Простой способ запросить пермишн: будет вызван [onResponse], когда пользователь согласится или отклонит пермишн.
     */
    public fun requestPermission(permission: String, onResponse: (granted: Boolean) -> Unit)
}
